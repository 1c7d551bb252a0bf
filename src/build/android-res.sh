#!/usr/bin/env bash
# What the Android Gradle plugin would do, for Maven: unpacks the AARs that Maven fetched into
# target/aars (classes into target/classes, resources fixed up for Debian's aapt v1) and
# target/test-aars (classes into target/test-classes), then makes the R classes and the resource
# apk that Robolectric loads with aapt. Like Gradle's buildConfigField and resValue, it also writes
# com.dorrelia.BuildConfig and target/generated-res from the build setting stub.url (STUB_URL), the
# servers' address.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar $T/generated-sources/r/com/dorrelia $T/generated-res/values
cat > $T/generated-sources/r/com/dorrelia/BuildConfig.java <<JAVA
package com.dorrelia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dorrelia";
  public static final String BUILD_TYPE = "release";
  public static final String BASE_URL = "$STUB_URL";
  public static final String BASE_URL_V3 = "$STUB_URL";
}
JAVA
cat > $T/generated-res/values/gradleResValues.xml <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <!-- Automatically generated file. DO NOT MODIFY -->
    <string name="RG_TRACKER_URL_PROD" translatable="false">$STUB_URL</string>
    <string name="RG_TRACKER_URL_STAGING" translatable="false">$STUB_URL</string>
</resources>
XML
res=()
libs=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
    done
    if [ -d "$d/res" ]; then
      # aapt v1 takes no forward id references, no <id> tag, no format on android: attributes and
      # no API 31 lStar (a library's R then gets X_android_lStar as an alias of X_lStar, which its
      # code reads the same way).
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
        -e 's|<attr name="android:lStar"/>||g' -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    fi
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ] && [ ! -f "src/main/java/${pkg//.//}/R.java" ]; then libs+=("$pkg $d/R.txt"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/generated-res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --output-text-symbols $T \
  --custom-package com.dorrelia --extra-packages com.telvivia.uikit -F $T/resources.ap_
for aar in $T/test-aars/*.aar; do
  unzip -qo "$aar" classes.jar -d $T/test-aar && unzip -qo $T/test-aar/classes.jar -d $T/test-classes
done
# Each library's R holds its own symbols (its R.txt) with the ids aapt gave them.
for lib in "${libs[@]}"; do
  set -- $lib
  mkdir -p "$T/generated-sources/r/${1//.//}"
  awk -v pkg="$1" 'FNR == NR { want[$2 " " $3]; next }
    ($2 " " $3) in want { line[$2] = line[$2] "    public static final " $1 " " $3 " = " \
      (($1 == "int[]") ? substr($0, index($0, "{")) : $4) ";\n"; seen[$3] = $4 }
    END { for (k in want) if (k ~ /_android_lStar$/) { n = substr(k, 11); a = n; sub(/_android_lStar$/, "_lStar", a)
      if (a in seen) line["styleable"] = line["styleable"] "    public static final int " n " = " seen[a] ";\n" } }
    END { print "package " pkg ";\npublic final class R {"
      for (t in line) print "  public static final class " t " {\n" line[t] "  }"
      print "}" }' "$2" $T/R.txt > "$T/generated-sources/r/${1//.//}/R.java"
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dorrelia
PROPS
