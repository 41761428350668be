/*
 * Immutable holder for one entry: the constructor stores nine values and each getter returns one
 * of them. Tools fills the first six from the rowid, title, titles, content, en and cn columns and
 * passes empty strings for the last three.
 */
package com.gallevia.yingyuyuedu;

public class WenyanwenData {

    private int id;
    private String title;
    private String titles;
    private String content;
    private String strEn;
    private String strCn;
    private String jianshang;
    private String beijing;
    private String zuozhe;

    public WenyanwenData(int id,
                         String title,
                         String titles,
                         String content,
                         String strEn,
                         String strCn,
                         String jianshang,
                         String beijing,
                         String zuozhe){
        this.id = id;
        this.title = title;
        this.titles = titles;
        this.content = content;
        this.strEn = strEn;
        this.strCn = strCn;
        this.jianshang = jianshang;
        this.beijing = beijing;
        this.zuozhe = zuozhe;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the titles column value.
     */
    public String getAuthor() {
        return titles;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the en column text; getZhushi below returns the cn text.
     */
    public String getYiwen() {
        return strEn;
    }

    public String getZhushi() {
        return strCn;
    }

    public String getJianshang() {
        return jianshang;
    }

    public String getBeijing() {
        return beijing;
    }

    public String getZuozhe() {
        return zuozhe;
    }
}
