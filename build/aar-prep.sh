#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies put every
# AAR of the test class path into target/aar/). Arguments: <basedir> <build dir> <app package>
# Environment: SRC_ROOTS (source folders, default src/main/java), COMPILE_EXCLUDES (find -path globs
# relative to a source root, '*' also matches '/'; whitespace separated).
#  1. stages the source roots minus COMPILE_EXCLUDES into target/staged-src (kotlinc + javac input)
#  2. unpacks each AAR once into target/aar-x/<name>/, makes its res/ aapt-v1-compatible, extracts
#     classes.jar (+ libs/*.jar) into target/aar-classes and copies those into target/classes
#  3. runs Debian's aapt v1: R.java for the app, R stubs for every library package, target/app-res.ap_
#  4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes
#  5. prepends target/aar-classes to target/classpath.txt (written by dependency:build-classpath)
set -euo pipefail
BASE=$1 T=$2 PKG=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR_IN=$T/aar X=$T/aar-x CLS=$T/classes STAGE=$T/staged-src APK=$T/app-res.ap_
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

# ---- 1. staged sources --------------------------------------------------------------------------
rm -rf "$STAGE"; mkdir -p "$STAGE"
# the excludes apply to the first root (src/main/java) only: the other roots (stubs/) are always built
first=1
for root in ${SRC_ROOTS:-src/main/java}; do
  [ -d "$BASE/$root" ] || continue
  dup=; [ -z "$(ls -A "$STAGE")" ] || dup=$(cd "$BASE/$root" && find . -type f -exec test -e "$STAGE/{}" \; -print | head -5)
  [ -z "$dup" ] || echo "aar-prep: WARNING $root repeats files of an earlier root (later wins): $dup" >&2
  cp -rp "$BASE/$root/." "$STAGE/"
  if [ $first = 1 ]; then
    set -f; for pat in ${COMPILE_EXCLUDES:-}; do
      find "$STAGE" -path "$STAGE/$pat" -prune -exec rm -rf {} +
    done; set +f; first=0
  fi
done

# ---- 2. AARs ------------------------------------------------------------------------------------
sanitize_res() {  # aapt2-era res/ -> aapt v1 + API-29 framework-res
  local r=$1
  # resources for API >= 30 reference framework symbols that the API-29 framework-res.apk lacks
  find "$r" -mindepth 1 -maxdepth 1 -type d | { grep -E -- '-v(3[0-9]|[4-9][0-9])($|-)' || true; } | xargs -r rm -rf
  # <macro> is aapt2-only: inline the (single-line) values
  local vals; vals=$(find "$r" -path '*/values/*.xml')
  if [ -n "$vals" ] && grep -qs '<macro name=' $vals; then
    sed -n 's#^.*<macro name="\([^"]*\)">\(.*\)</macro>.*$#s|@macro/\1"|\2"|g;s|@macro/\1<|\2<|g#p' $vals > "$r/../macros.sed"
    { grep -rl '@macro/' "$r" || true; } | xargs -r sed -i -f "$r/../macros.sed"
    sed -i '/<macro name=/d' $vals
  fi
  find "$r" -path '*/values*' -name '*.xml' | xargs -r sed -i -E \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
  { grep -rl 'android:lStar=' "$r" || true; } | xargs -r sed -i -E 's# android:lStar="[^"]*"##g'
  # aapt v1 rejects '@id/x' that is declared later in the same layout with '@+id/x'
  find "$r" -path '*/layout*' -name '*.xml' | xargs -r sed -i 's#="@id/#="@+id/#g'
}
AC=$T/aar-classes
mkdir -p "$X" "$AC/META-INF/aar-extracted" "$CLS"
resargs=(); pkgs=()
shopt -s nullglob
for aar in "$AAR_IN"/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unz "$aar" "$d"
    [ -d "$d/res" ] && sanitize_res "$d/res"
    touch "$d/.done"
  fi
  if [ ! -f "$AC/META-INF/aar-extracted/$n" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$AC"; done
    touch "$AC/META-INF/aar-extracted/$n"
  fi
  [ -d "$d/res" ] && resargs+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1 || true)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
done

# AAR classes must be on javac's/kotlinc's/surefire's class path: Maven can't add folders to it, and
# target/classes is on all three
# target/classes is rebuilt from scratch: classes of files that were put back out of the build must not linger
rm -rf "$CLS"; mkdir -p "$CLS"; cp -rp "$AC/." "$CLS/"

# ---- 3. aapt v1 ---------------------------------------------------------------------------------
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
# app res first = highest priority; later -S folders are overlays (--auto-add-overlay adds what's new)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${resargs[@]}" "${assets[@]}" \
  -I "$FW" -J "$STAGE" -F "$APK" --output-text-symbols "$T"
# Library R classes (androidx.appcompat.R, ...) = empty subclasses of the app's R.<type> classes:
# static fields are inherited, so source references and precompiled AAR bytecode (getstatic
# androidx/appcompat/R$color.x) resolve to the app's ids. (--extra-packages would write a full
# copy of R.java per library: 60+ x 2.7 MB here.)
R_APP=$STAGE/${PKG//.//}/R.java
sed -i 's/^\( *\)public static final class \([a-z]*\) {/\1public static class \2 {/' "$R_APP"
types=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$R_APP")
# packages of the project whose R the sources name: imports of X.R, fully qualified X.R.type, and
# files that use R.type.x of their own package without importing another R (all files, excluded ones too,
# so that ../shared/census sees every R)
roots=(); for root in ${SRC_ROOTS:-src/main/java}; do [ -d "$BASE/$root" ] && roots+=("$BASE/$root"); done
src_pkgs=$( { grep -rhoE '^import +[a-z][A-Za-z0-9_.]*\.R;?[[:space:]]*$' "${roots[@]}" | sed -E 's/^import +//; s/\.R;?[[:space:]]*$//' || true
  grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z][A-Za-z0-9_]*)+\.R\.[a-z]+\.' "${roots[@]}" | sed -E 's/\.R\.[a-z]+\.$//' || true
  grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' "${roots[@]}" --include=*.java --include=*.kt | xargs -r grep -LE '^import +[A-Za-z0-9_.]+\.R;?[[:space:]]*$' \
    | xargs -r sed -n -E 's/^package +([A-Za-z0-9_.]+);?.*/\1/p' || true; } < /dev/null | sort -u)
r_pkgs=$( { printf '%s\n' "${pkgs[@]}"; echo "$src_pkgs"; } | grep -v "^$PKG\$" | grep . | sort -u)
for p in $r_pkgs; do
  f=$STAGE/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $PKG.R.$t {}"; done
    echo "}"; } > "$f"
done

# the generated R classes also go to target/generated-sources/r, where ../shared/census reads them
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
for p in $PKG $r_pkgs; do (cd "$STAGE" && cp --parents "${p//.//}/R.java" "$T/generated-sources/r/"); done

# ---- 4. Robolectric build-system config ---------------------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$PKG
EOF
# ---- 5. class path for other tools (census): AAR classes + jars + android-all ----------------------
[ -f "$T/classpath.txt" ] && { cp=$(cat "$T/classpath.txt"); printf '%s:%s\n' "$AC" "$cp" | tr ':' '\n' | grep . > "$T/classpath.txt"; }
echo "aar-prep: $(ls "$AAR_IN" | wc -l) AARs; R for $PKG + $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) library packages; $APK"
