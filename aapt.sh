#!/bin/bash
# Run by the pom in generate-sources, after maven-dependency-plugin listed every AAR (all scopes) in target/aars.txt.
# 1. unpacks each AAR into target/aar/<name>/ and its classes.jar (and libs/*.jar) into target/classes,
#    so that javac and surefire see the classes;
# 2. runs Debian's aapt over the app's res and every AAR's res: R.java for the app and for each AAR's package,
#    and target/resources.ap_ (the binary resources Robolectric loads);
# 3. compiles the R classes into target/classes;
# 4. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
set -euo pipefail
shopt -s nullglob
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d $T/classes; done
  if [ -n "$(ls -A "$d"/res 2>/dev/null)" ]; then
    # aapt (v1) knows <item type="id" name="x"/> but not AAPT2's <id name="x"/>,
    # and refuses a format on a framework attribute inside a declare-styleable
    find "$d"/res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    # aapt (v1) refuses forward references to ids, which AAPT2 accepts: declare them where used
    find "$d"/res -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d"/res)
  fi
  # an AAR whose R.txt is not empty has classes that use its own R class
  if [ -s "$d"/R.txt ]; then
    pkgs+=("$(grep -o 'package="[^"]*"' "$d"/AndroidManifest.xml | head -1 | cut -d'"' -f2)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${res[@]}" "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
javac --release 17 -nowarn -d $T/classes $(find $T/generated-sources/r -name '*.java')
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zalvaro.remember.my.location
PROPS
