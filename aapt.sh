#!/bin/bash
# Debian's aapt makes R for each package, the resource apk and Robolectric's test config; AARs' classes go on the class path
set -e
mkdir -p target/lib target/classes target/r target/test-classes/com/android/tools
cp -n stubs/data.json target/data.json
cd target
res= pkgs=
for aar in aar/*.aar; do
  lib=lib/$(basename $aar .aar)
  rm -rf $lib && unzip -qo $aar -d $lib
  [ -f $lib/classes.jar ] && unzip -qo $lib/classes.jar -d classes
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $lib/AndroidManifest.xml)
  [ -d $lib/res ] || continue
  rm -rf $lib/res/*-v3[0-9]*
  find $lib/res -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g;
    s/<attr format="[^"]*" (name="android:)/<attr \1/g;
    s/"@id\//"@+id\//g; s/<dimen (name="[^"]*")>([^<]*%)<\/dimen>/<item type="dimen" format="fraction" \1>\2<\/item>/g' {} +
  res="$res -S $lib/res"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages ${pkgs#:} -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_custom_package=com.allavia.aladabemagazine
END
