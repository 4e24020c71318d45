#!/usr/bin/env bash
# Run by exec-maven-plugin in the generate-sources phase (see pom.xml), after
# maven-dependency-plugin has copied every compile-scope AAR to $AAR_DIR/*.aar and the
# test-only AARs (androidx.test:monitor, ...) to $TEST_AAR_DIR/*.aar.
#  1. unzips each AAR to <dir>/unpacked/<name>/ and unzips its classes.jar (+ libs/*.jar) into
#     $CLASSES_DIR (main AARs) or $TEST_CLASSES_DIR (test-only AARs), so that javac, kotlinc and
#     surefire see the classes (target/classes is on every class path Maven builds);
#  2. compiles the app's res + every AAR's res (+ assets) into ONE resource apk with Debian's aapt
#     and writes R.java for $R_PACKAGE, for $EXTRA_R_PACKAGES and for every AAR package.
set -euo pipefail

: "${MANIFEST:?}" "${APP_RES:?}" "${AAR_DIR:?}" "${TEST_AAR_DIR:?}" "${CLASSES_DIR:?}" \
  "${TEST_CLASSES_DIR:?}" "${GEN_DIR:?}" "${RES_APK:?}" "${R_PACKAGE:?}"
EXTRA_R_PACKAGES=${EXTRA_R_PACKAGES:-}   # ':'-separated; these R classes get the same ids
APP_ASSETS=${APP_ASSETS:-}
JAVA_SRC=${JAVA_SRC:-}                   # packages that already have an R.java here get none
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and $FRAMEWORK_RES; install them with" >&2
  echo "  apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

unjar() { # unjar <zip> <dest-dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
  rm -f "$2/META-INF/MANIFEST.MF"
}

# 1. unpack the AARs; their classes onto the class path ------------------------------------
for pair in "$AAR_DIR:$CLASSES_DIR" "$TEST_AAR_DIR:$TEST_CLASSES_DIR"; do
  src=${pair%%:*}; dest=${pair#*:}
  [ -d "$src" ] || continue
  rm -rf "$src/unpacked"
  for aar in "$src"/*.aar; do
    if [ -f "$aar" ]; then unjar "$(readlink -f "$aar")" "$src/unpacked/$(basename "$aar" .aar)"; fi
  done
  for jar in "$src"/unpacked/*/classes.jar "$src"/unpacked/*/libs/*.jar; do
    if [ -f "$jar" ]; then unjar "$(readlink -f "$jar")" "$dest"; fi
  done
done

# 2. one resource apk + R.java ----------------------------------------------------------------
res_args=(-S "$APP_RES")   # app res first: with aapt, the first -S wins a name clash
asset_args=()
if [ -n "$APP_ASSETS" ] && [ -d "$APP_ASSETS" ]; then asset_args+=(-A "$APP_ASSETS"); fi
packages=$EXTRA_R_PACKAGES
for aar in "$AAR_DIR"/unpacked/*/; do
  aar=${aar%/}
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  if [ -d "$aar/assets" ] && [ -n "$(ls -A "$aar/assets")" ]; then asset_args+=(-A "$aar/assets"); fi
  # an R class for the library's package, if its code uses one (non-empty R.txt)
  if [ -s "$aar/R.txt" ]; then
    pkg=$(grep -oE '(^|[[:space:]])package="[^"]+"' "$aar/AndroidManifest.xml" | head -n1 \
          | sed 's/.*package="//; s/"$//' || true)
    if [ -n "$pkg" ]; then packages="$packages:$pkg"; fi
  fi
done
kept=()
for pkg in $(tr ':' '\n' <<<"$packages" | sed '/^$/d' | sort -u); do
  if [ "$pkg" = "$R_PACKAGE" ]; then continue; fi
  if [ -n "$JAVA_SRC" ] && [ -f "$JAVA_SRC/${pkg//.//}/R.java" ]; then
    echo "android-res.sh: not generating $pkg.R: $JAVA_SRC/${pkg//.//}/R.java is hand-written"
    continue
  fi
  kept+=("$pkg")
done
packages=$(IFS=:; echo "${kept[*]}")
extra_args=()
if [ -n "$packages" ]; then extra_args=(--extra-packages "$packages"); fi

rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR" "$(dirname "$RES_APK")"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN_DIR" \
  --custom-package "$R_PACKAGE" \
  "${extra_args[@]}" \
  -F "$RES_APK"
set +x

# aapt also writes Manifest.java (the custom permissions) for each package; a package that has it
# hand-written in $JAVA_SRC keeps its own.
if [ -n "$JAVA_SRC" ]; then
  (cd "$GEN_DIR" && find . -name Manifest.java) | while read -r m; do
    if [ -f "$JAVA_SRC/$m" ]; then rm -f "$GEN_DIR/$m"; fi
  done
fi
