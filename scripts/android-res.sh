#!/usr/bin/env bash
# Puts the AAR libraries' classes on the class path and builds R and resources.ap_ with Debian's aapt (v1).
# Usage: android-res.sh <project dir> <build dir>
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-29}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

EXPLODED=$OUT/aar-exploded
GEN=$OUT/generated-sources/aapt
APDIR=$OUT/aapt
CFGDIR=$OUT/generated-test-resources/robolectric/com/android/tools
rm -rf "$EXPLODED" "$GEN" "$APDIR" "$CFGDIR"
mkdir -p "$EXPLODED" "$GEN" "$APDIR/assets" "$CFGDIR" "$OUT/classes" "$OUT/test-classes"

extract() {  # extract <zip> <dest dir> [entries...]
  local zip=$1 dest=$2; shift 2
  mkdir -p "$dest"
  if command -v unzip >/dev/null; then
    unzip -qq -o "$zip" "$@" -d "$dest" || [ $? -eq 11 ]   # 11 = requested entry not in archive
  else
    (cd "$dest" && jar xf "$zip" "$@")
  fi
}

# aapt2-era library resources that aapt v1 rejects are rewritten in the exploded copy:
#  - <id name="x"/>                        -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> -> <attr name="android:x"/> (v1: "already been defined")
#  - in layouts etc. a forward reference "@id/x" -> "@+id/x" (v1 needs the id declared first)
fix_library_res() {
  local f
  for f in "$1"/*/*.xml; do
    case ${f#"$1"/} in values*) continue;; esac
    if grep -q '"@id/' "$f"; then perl -pi -e 's{"\@id/}{"\@+id/}g' "$f"; fi
  done
  for f in "$1"/values*/*.xml; do
    [ -f "$f" ] || continue
    perl -0pi -e '
      s{<id(\s[^>]*?)\s*/>}{<item type="id"$1/>}g;
      s{<id(\s[^>]*?)>\s*</id>}{<item type="id"$1/>}g;
      s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\sname="android:)}{$1$2}g;
      s{(<attr\b[^>]*?\sname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
    ' "$f"
  done
}

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# Resource priority for aapt: first -S wins. App first, then libraries that depend on others before
# the ones they depend on (same idea as Gradle's merge order), rest alphabetical.
PRIORITY='material navigation-ui navigation-fragment navigation-runtime navigation-common preference
  viewpager2 appcompat appcompat-resources constraintlayout recyclerview fragment activity drawerlayout
  coordinatorlayout transition core'
rank() { local i=0 n; for n in $PRIORITY; do [ "$n" = "$1" ] && { echo $i; return; }; i=$((i+1)); done; echo 99; }

RES_ARGS=()
LIBR=()
list=()
for scope in main test; do
  for aar in "$OUT/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)                 # groupId.artifactId-version
    art=${name%-*}; art=${art##*.}               # artifactId
    list+=("$(printf '%02d' "$(rank "$art")") $scope $name")
  done
done
while read -r _ scope name; do
  [ -n "$name" ] || continue
  d=$EXPLODED/$name
  extract "$OUT/aar/$scope/$name.aar" "$d"
  classes=$OUT/classes; [ "$scope" = test ] && classes=$OUT/test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$classes"; fi
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then fix_library_res "$d/res"; RES_ARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$APDIR/assets/"; fi
  # a library needs its own R class if its R.txt lists any symbol
  if [ -s "$d/R.txt" ]; then LIBR+=("$(manifest_package "$d/AndroidManifest.xml")"); fi
done < <(printf '%s\n' "${list[@]}" | sort)

if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$APDIR/assets/"; fi
APP_PKG=$(manifest_package "$MANIFEST")

# aapt v1 compiles everything into one resource table (package id 0x7f) and writes one R class per package.
"$AAPT" package -f -m \
  --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$APDIR/assets" \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${LIBR[*]}")" \
  -F "$APDIR/resources.ap_"

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys; assets come from the .ap_
cat > "$CFGDIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APDIR/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs compiled into $APDIR/resources.ap_"
