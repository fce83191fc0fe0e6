#!/bin/bash
# Run by maven-antrun-plugin in generate-sources (see pom.xml):
#  1. unpacks the AARs that maven-dependency-plugin copied to <build dir>/aars/{main,test}:
#     classes.jar and libs/*.jar into classes/ (test-only AARs into test-classes/),
#     res/ and AndroidManifest.xml into aar-exploded/<name>/ (jni/ dropped);
#  2. aapt: R.java for the app and every AAR package -> generated-sources/r, resources -> resources.ap_;
#  3. aidl: each interface under src/main/aidl -> generated-sources/aidl.
# Usage: unpack-aars.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1
out=$2
framework=$3

for tool in aapt aidl unzip; do
  command -v "$tool" >/dev/null || { echo "unpack-aars.sh: $tool not found (apt-get install -y aapt aidl android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "unpack-aars.sh: $framework not found (apt-get install -y android-framework-res)" >&2; exit 1; }

exploded=$out/aar-exploded
rm -rf "$exploded" "$out/generated-sources/r" "$out/generated-sources/aidl"
mkdir -p "$exploded" "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/generated-sources/aidl"

unpack() { # <aar> <dir> <classes dir>
  local aar=$1 dir=$2 dest=$3 jar
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  rm -rf "$dir/jni"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # keep META-INF/*.kotlin_module (Kotlin needs it for top-level functions)
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  # aapt v1 rejects <id name="x"/> in values files
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="\([^"]*\)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
  fi
}

res_args=()
packages=()
for aar in "$out"/aars/main/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unpack "$aar" "$exploded/$name" "$out/classes"
  [ -d "$exploded/$name/res" ] && res_args+=(-S "$exploded/$name/res")
  pkg=$(sed -n 's/\(^\|.*[[:space:]]\)package="\([^"]*\)".*/\2/p' "$exploded/$name/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$out"/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  [ -e "$out/aars/main/$name.aar" ] && continue
  unpack "$aar" "$exploded/test/$name" "$out/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"

# AIDL: interfaces are compiled; the other files ("parcelable x.y.Foo;") are declarations,
# collected with --preprocess so that both the one-line and the "package …; parcelable Foo;" forms resolve
aidl_dir=$base/src/main/aidl
if [ -d "$aidl_dir" ]; then
  interfaces=()
  parcelables=()
  while IFS= read -r f; do
    if grep -Eq '^[[:space:]]*((@[A-Za-z.]+|oneway)[[:space:]]+)*interface[[:space:]]' "$f"; then
      interfaces+=("$f")
    else
      parcelables+=("$f")
    fi
  done < <(find "$aidl_dir" -name '*.aidl' | sort)
  pre=()
  if [ ${#parcelables[@]} -gt 0 ]; then
    aidl --preprocess "$out/aidl-parcelables.aidl" "${parcelables[@]}"
    pre=(-p "$out/aidl-parcelables.aidl")
  fi
  for f in "${interfaces[@]}"; do
    aidl --lang=java "${pre[@]}" -I "$aidl_dir" -o "$out/generated-sources/aidl" "$f"
  done
fi
