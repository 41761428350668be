#!/bin/sh
# Run by Maven (generate-sources). The AndroidX AARs hold no R classes and Maven puts none of them on
# a class path: Debian's aapt links the app's res/ with each AAR's res/, writes R for the app and for
# each AAR's package, and the resource package that Robolectric reads (test_config.properties), to
# which src/main/assets is then added. Each AAR's classes.jar is unpacked into the class output.
set -e
t=target
rm -rf $t/generated-sources/r $t/aar-res
mkdir -p $t/generated-sources/r $t/aar-res $t/classes $t/test-classes
res="" packages=""
for aar in $t/aar/*.aar; do
    d=$t/aar-res/$(basename $aar .aar)
    mkdir -p $d
    (cd $d && unzip -qo ../../../$aar 'res/*' AndroidManifest.xml classes.jar 2>/dev/null) || true
    [ -d $d/res ] && res="$res -S $d/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    (cd $t/classes && unzip -qo ../../$d/classes.jar)
done
for aar in $t/test-aar/*.aar; do
    unzip -p $aar classes.jar > $t/test-aar.jar
    (cd $t/test-classes && unzip -qo ../test-aar.jar)
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
(cd src/main && jar -u -M -0 -f ../../$t/resources.ap_ assets)
