#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Maven puts no AAR on a class path, so this
# 1. unzips each AAR that dependency:copy-dependencies left in target/aars/{main,test} and puts its
#    classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
# 2. makes R for the app and for every AAR package with Debian's aapt, and target/resources.ap_
#    (resources, assets, manifest) that Robolectric loads through test_config.properties;
# 3. turns build/excluded-sources.txt into the compiler's exclude pattern.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/test-classes $t/aar-x $t/generated-sources/r

extract() { # extract AAR_FILE CLASSES_DIR
  local aar=$1 out=$2 rel=${1#$t/aars/*/}
  local x=$t/aar-x/${rel//\//_}
  if [ ! -e "$x/.done" ]; then
    rm -rf "$x" && mkdir -p "$x"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$x" 2>/dev/null || true
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$out" 2>/dev/null || true
    done
    touch "$x/.done"
  fi
  echo "$x"
}

res=() packages=()
while read -r aar; do
  x=$(extract "$aar" $t/classes)
  pkg=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
  # AndroidX AARs redefine the support library's attributes: their classes stay, their res/ doesn't
  case "$aar" in */androidx/*) continue ;; esac
  [ -d "$x/res" ] && res+=(-S "$x/res")
done < <(find $t/aars/main -name '*.aar' | sort)

while read -r aar; do
  rel=${aar#$t/aars/test/}
  [ -e "$t/aars/main/$rel" ] || extract "$aar" $t/test-classes >/dev/null
done < <(find $t/aars/test -name '*.aar' | sort)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.alnovex.lite | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
# src/main/java/com/alnovex/lite/Manifest.java already holds the permission aapt writes there
rm -f $t/generated-sources/r/com/alnovex/lite/Manifest.java

# one %regex pattern of the files in build/excluded-sources.txt (paths below src/main/java)
pattern=$( (grep -v '^\s*#' build/excluded-sources.txt || true) | (grep . || true) | sed 's/[.$]/[&]/g' | paste -sd'|')
echo "excluded.sources=%regex[(${pattern:-none})]" > $t/excluded-sources.properties
