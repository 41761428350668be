package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

/**
 * Stand-in for the JChineseConvertor library, which no registry here serves: only the members
 * that the app calls. The conversion is handed on to opencc4j.
 */
public class JChineseConvertor {

    private static final JChineseConvertor INSTANCE = new JChineseConvertor();

    public static JChineseConvertor getInstance() throws IOException {
        return INSTANCE;
    }

    /**
     * Simplified to traditional Chinese.
     */
    public String s2t(String str) {
        return ZhConverterUtil.toTraditional(str);
    }
}
