#!/bin/bash
# Run by Maven at generate-sources: unpacks each AAR listed in target/aars.txt, puts its classes
# into target/classes, and has Debian's aapt make R and target/resources.ap_ from the app's and
# the AARs' resources.
set -e
cd target
rm -rf aar && mkdir -p aar classes generated-sources/r
res=(-S ../src/main/res) packages=
n=0
for aar in $(tr : ' ' < aars.txt); do
    n=$((n+1))
    unzip -qo "$aar" -d aar/$n
    [ ! -f aar/$n/classes.jar ] || unzip -qo aar/$n/classes.jar -d classes
    [ ! -d aar/$n/res ] || res+=(-S aar/$n/res)
    [ ! -s aar/$n/R.txt ] || packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/$n/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
