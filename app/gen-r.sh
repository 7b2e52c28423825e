#!/usr/bin/env bash
# Links src/main/res with the unpacked AARs' resources through Debian's aapt: writes R for the
# manifest package and for each package whose code reads its R, the resource table
# target/resources.ap_ that Robolectric loads, and R2 (a copy of the UI module's R, for @BindView).
set -euo pipefail
cd "$(dirname "$0")"
out=target/generated-sources/r
mkdir -p "$out"
res=(-S ../src/main/res)
extra=com.jalrevan.relaxbox.appuimod:com.yh.android.libnetwork:com.norvabex.sspsdk:cn.peldatix.ycstatusbarlib
for aar in ../aars/target/aar/*/; do
  [ -d "$aar/res" ] || continue
  res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  # androidx.recyclerview.R is kept in the source tree with its own numbers.
  [ "$pkg" = androidx.recyclerview ] || extra="$extra:$pkg"
done
aapt package -f -m --auto-add-overlay -J "$out" -M ../src/main/AndroidManifest.xml "${res[@]}" \
  $([ -d ../src/main/assets ] && echo -A ../src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F target/resources.ap_
ui="$out/com/jalrevan/relaxbox/appuimod"
sed 's/public final class R {/public final class R2 {/' "$ui/R.java" > "$ui/R2.java"
