#!/bin/sh
# Builds the MIDlet and starts it in MicroEmulator's window on a 240x400 touch screen
# (under Xvfb when there is no display). Saved pictures land in
# ~/.microemulator/filesystem/photos, the phone's file:///photos/.
# JAVA_OPTS="-Dcamera.picture=/path/to/photo.jpg" gives the camera your own picture.
set -e
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p "$HOME/.microemulator/filesystem/photos"
xvfb=""
[ -n "$DISPLAY" ] || xvfb="xvfb-run -a"
exec $xvfb java $JAVA_OPTS -Dfileconn.dir.photos=file:///photos/ \
    -cp "target/classes:$(cat target/classpath.txt)" \
    org.microemu.app.Main --resizableDevice 240 400 --impl org.microemu.cldc.file.FileSystem --quit \
    com.sm.mainapp.AppMidlet --propertiesjad src/main/jad/app.jad
