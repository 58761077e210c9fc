#!/usr/bin/env bash
# Puts the androidx classes of android-artifacts.txt, their R classes and Robolectric's
# test_config.properties into target/android, and the resources into target/android/app.ap_.
set -e
t=$PWD/target; a=$t/android; x=$t/aar
[ -f $a/app.ap_ ] && exit 0
mkdir -p $a $x $t/gen
e='<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
  while IFS=: read g n v y; do
    echo "<dependency><groupId>$g</groupId><artifactId>$n</artifactId><version>$v</version><type>$y</type>$e</dependency>"
  done < android-artifacts.txt
  echo '</dependencies></project>'; } > $x/pom.xml
mvn -q -f $x/pom.xml dependency:copy-dependencies -DoutputDirectory=$x
S=; P=
for f in $x/*.jar $x/*.aar; do
  case $f in
    *.jar) unzip -qo $f -d $a;;
    *) d=${f%.aar}; unzip -qo $f -d $d; unzip -qo $d/classes.jar -d $a
       P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
       [ -d $d/res ] && S="$S -S $d/res";;
  esac
done
find $x -path '*/res/*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' {} +
aapt package -f -m --auto-add-overlay --non-constant-id -M src/test/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S \
  --extra-packages ${P#:} -J $t/gen -F $a/app.ap_
javac -nowarn -d $a $(find $t/gen -name R.java)
mkdir -p $a/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=dev.braledex.cshadow\n' \
  $a/app.ap_ $PWD/src/test/AndroidManifest.xml > $a/com/android/tools/test_config.properties
