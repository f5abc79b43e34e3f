#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt for a plain Maven build (no AGP, no SDK).
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AAR dependencies to target/aar/main (compile+runtime) and target/aar/test (test-only).
#   $1 basedir   $2 build dir (target)   $3 java.home   $4 extra R packages (colon-separated, may be empty)
set -euo pipefail
BASE=$1 OUT=$2 JHOME=$3 EXTRA=${4:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Tools: a fresh machine lacks them.
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  echo "[android-resources] installing aapt + android-framework-res via apt-get"
  $SUDO apt-get update -q
  $SUDO env DEBIAN_FRONTEND=noninteractive apt-get install -y -q --no-install-recommends aapt android-framework-res
fi

JAR="$JHOME/bin/jar"; [ -x "$JAR" ] || JAR=$(command -v jar)

# 2. Explode each AAR copied by maven-dependency-plugin (plexus-archiver has no 'aar' unarchiver).
for a in "$OUT"/aar/main/*.aar "$OUT"/aar/test/*.aar; do
  if [ -f "$a" ]; then rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"; (cd "${a%.aar}" && "$JAR" xf "$a"); fi
done
# aapt2-era AARs write <id name="x"/> in values.xml; aapt (v1) only knows <item type="id" name="x"/>.
find "$OUT"/aar -path '*/res/values*' -name '*.xml' -exec \
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# 3. Library resources and R packages, from every AAR.
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$OUT"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  # A library's code refers to its own R only if it has resources (non-empty R.txt).
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ]; then PKGS+=("$p"); fi
  fi
done
IFS=: read -r -a EXTRA_ARR <<< "$EXTRA"
PKGS+=("${EXTRA_ARR[@]}")
EXTRA_PKGS=$(printf '%s\n' "${PKGS[@]}" | grep -v '^$' | sort -u | paste -sd: -)

ASSET_ARGS=(); if [ -d "$BASE/src/main/assets" ]; then ASSET_ARGS=(-A "$BASE/src/main/assets"); fi

GEN="$OUT/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/android"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$OUT/android/resources.ap_" \
  --extra-packages "$EXTRA_PKGS"
{ set +x; } 2>/dev/null

# 4. AAR classes: Maven leaves AARs off the class path, so put their classes.jar (and libs/*.jar)
#    contents into target/classes (compile + test) or target/test-classes (test-only AARs).
extract() { # $1 aar root dir  $2 destination
  mkdir -p "$2"
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$2" && "$JAR" xf "$j"); fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
for d in "$OUT"/aar/main/*/; do if [ -d "$d" ]; then extract "${d%/}" "$OUT/classes"; fi; done
for d in "$OUT"/aar/test/*/; do if [ -d "$d" ]; then extract "${d%/}" "$OUT/test-classes"; fi; done
echo "[android-resources] R packages: $EXTRA_PKGS"
