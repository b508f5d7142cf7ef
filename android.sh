#!/bin/bash
# Android build steps that Maven has no plugin for, run from pom.xml (antrun):
#   unpack  unzip each AAR that maven-dependency-plugin copied to target/aar-files, and fix the two res forms aapt 1 can't read
#   link    put the AARs' classes on the class path, then make R (constant ids) and the resource apk with aapt
#   twins   drop each generated source that the first commit holds at the same path
#   test    put the test AARs' classes on the test class path
set -e
T=target
case "$1" in
unpack)
    rm -rf $T/aar
    for f in $T/aar-files/*.aar; do
        d=$T/aar/$(basename "$f" .aar)
        mkdir -p "$d"
        unzip -q -o "$f" -d "$d"
        if [ -d "$d/res/values" ]; then
            perl -pi -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr) format="[^"]*" (name="android:[^"]*")#$1 $2#g' "$d"/res/values/*.xml
        fi
    done
    ;;
link)
    mkdir -p $T/classes $T/generated-sources/r
    res=(); pkgs=com.tencent.qcloud.tim.uikit:com.bellatix.fanlayout
    for d in $T/aar/*/; do
        case "$d" in *io.github.scwang90.*|*androidx.test.*) ;; *)
            [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
            for j in "$d"libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done ;;
        esac
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            res+=(-S "$d/res")
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
        fi
    done
    unzip -q -o $T/refresh-androidx.jar -d $T/classes -x 'META-INF/*'
    aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
        -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
        --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
    # pom.xml's exclude of the first commit's hand-written fanlayout R reaches the generated one too, and javac then
    # compiled the hand-written one from the source path: the generated one moves out of the exclude's path.
    mkdir -p $T/generated-sources/r/fanlayout && mv $T/generated-sources/r/com/bellatix/fanlayout/R.java $T/generated-sources/r/fanlayout/R.java
    ;;
twins)
    cd $T/generated-sources/apt 2>/dev/null || exit 0
    find . -name "*.java" | while read -r f; do if [ -f "../../../src/main/java/$f" ]; then rm "$f"; fi; done
    ;;
test)
    mkdir -p $T/test-classes
    for f in $T/aar-files/androidx.test*.aar; do
        rm -rf $T/aar-test && mkdir -p $T/aar-test
        unzip -q -o "$f" classes.jar -d $T/aar-test
        unzip -q -o $T/aar-test/classes.jar -d $T/test-classes -x 'META-INF/*'
    done
    ;;
esac
