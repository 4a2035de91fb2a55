#!/usr/bin/env bash
# Run by Maven (exec, process-sources): unpacks the AARs that target/dependency holds into target/classes,
# then compiles and links the resources with aapt2, writing R and the .ap_ that Robolectric reads.
set -e
cd target
mkdir -p aar flat classes/com/android/tools generated-sources/r
libs=; pkgs=
for a in dependency/*.aar; do
  n=$(basename "$a" .aar); d=aar/$n
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../../$a")
  if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
  if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "flat/$n.zip"; libs="$libs -R flat/$n.zip"; fi
  if [ -s "$d/R.txt" ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
aapt2 compile --dir ../src/main/res -o flat/app.zip
aapt2 link -o app.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  --java generated-sources/r --extra-packages "${pkgs#:}" --auto-add-overlay $libs -R flat/app.zip
echo "android_resource_apk=$PWD/app.ap_" > classes/com/android/tools/test_config.properties
