#!/usr/bin/env bash
# Writes src/main/res/values/public.xml: every resource that src/main/res defines and that an id
# class names (com.mimerex.*Ids, com.welrivo.*Resources) is pinned to that class's number, so R
# agrees with the id classes. Run by build/prepare.sh before aapt; the output is committed.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
res=$base/src/main/res
java=$base/src/main/java/com
declare -A classes=(
  [id]="mimerex/ResourceIds welrivo/IdResources" [layout]="mimerex/LayoutIds welrivo/LayoutResources"
  [string]="mimerex/StringIds welrivo/StringResources" [drawable]="mimerex/DrawableIds welrivo/DrawableResources"
  [color]="mimerex/ColorIds welrivo/ColorResources" [anim]="mimerex/AnimationIds welrivo/AnimationResources"
  [attr]="mimerex/AttrIds welrivo/AttrResources" [dimen]="mimerex/DimenIds" [style]="mimerex/StyleIds"
  [xml]="mimerex/XmlIds")
{
  # files: res/<type>[-qualifiers]/<name>.<ext>
  for f in "$res"/*/*; do
    d=$(basename "$(dirname "$f")"); t=${d%%-*}; n=$(basename "$f"); n=${n%%.*}
    [[ $t == values ]] || echo "$t $n"
  done
  # values: <string name=..>, <item type="id" name=..>, ...; ids declared in layouts with @+id/
  cat "$res"/values*/*.xml 2>/dev/null | grep -v '<public ' |
    grep -oE '<(string|color|dimen|style|attr|integer|bool|array|string-array|integer-array|item type="[a-z]+") name="[^"]+"' |
    sed -E 's/<item type="([a-z]+)"/<\1/; s/<(string|integer)-array/<array/; s/<([a-z]+) name="([^"]+)"/\1 \2/' || true
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" 2>/dev/null | sed 's#@+id/#id #' || true
} | sort -u | while read -r t n; do
  for c in ${classes[$t]:-}; do
    v=$(grep -oE "(^|[^A-Za-z0-9_])${n//./_}[[:space:]]*=[[:space:]]*(0x[0-9a-fA-F]+|-?[0-9]+);" "$java/$c.java" | grep -oE -- "(0x[0-9a-fA-F]+|-?[0-9]+);" | tr -d ";" | head -1 || true)
    if [[ -n $v ]]; then printf '    <public type="%s" name="%s" id="0x%08x" />\n' "$t" "$n" "$v"; break; fi
  done
done > "$base/target/public.lines"
# aapt wants the ids that layouts declare with @+id defined in values before they are pinned
declared=$(ls "$res"/values*/*.xml | grep -v '/public.xml$' | xargs cat | grep -oE '<item type="id" name="[^"]+"' | cut -d'"' -f4 || true)
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$res" | cut -d/ -f2 | sort -u | grep -vxF -e "$declared" -e '' |
    sed 's/.*/    <item type="id" name="&" \/>/' || true
  cat "$base/target/public.lines"; echo '</resources>'; } > "$res/values/public.xml"
