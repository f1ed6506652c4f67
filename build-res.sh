#!/bin/bash
# Unzips the AARs' classes into target/classes (test AARs into target/test-classes), then runs
# Debian's aapt over the app's and the AARs' resources: the R classes and target/app-res.apk.
set -euo pipefail
cd "$(dirname "$0")"; T=target
S=(); P=()
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a classes.jar 'libs/*' 'res/*' R.txt AndroidManifest.xml -d $d 2>/dev/null || true
  case $a in $T/aar-test/*) out=$T/test-classes;; *) out=$T/classes
    if [ -d $d/res ]; then S+=(-S $d/res)
      # aapt (API 29) knows neither the <id/> tag nor android:lStar (API 31)
      find $d/res -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
    fi
    [ -s $d/R.txt ] && P+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2));;
  esac
  mkdir -p $out
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" \
  -J $T/generated-sources/r -F $T/app-res.apk
