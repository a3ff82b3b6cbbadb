#!/usr/bin/env bash
# Builds the app, starts the replacement server (unless one already answers) and starts the app in
# MicroEmulator's phone window (under Xvfb when there is no display), with the stand-ins on the emulator's
# classpath, the JSR-75 file system registered and the app pointed at the server by its Server-Base property.
#   ./start.sh          the first phone, storage under ~/.microemulator
#   ./start.sh second   a second phone with its own storage under target/phone2, to chat with the first
set -euo pipefail
cd "$(dirname "$0")"
SERVER_HTTP=${SERVER_HTTP:-8080}
mvn -q -DskipTests package
mvn -q dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/emulator.cp
home="$HOME"
if [ "${1:-}" = second ]; then
    home="$PWD/target/phone2"
fi
# the phone's file roots file:///E:/ and file:///C:/, with the app's folders as its installation leaves them
fs="$home/.microemulator/filesystem"
mkdir -p "$fs/C:/Zalo"
for dir in cache draw images voices files album audio scale sticker data; do
    mkdir -p "$fs/E:/Zalo/$dir"
done
if ! (exec 3<>"/dev/tcp/127.0.0.1/$SERVER_HTTP") 2>/dev/null; then
    java -cp target/classes server.ZaloServer http="$SERVER_HTTP" >target/server.log 2>&1 &
    sleep 2
fi
cat >target/zalo.jad <<JAD
MIDlet-1: Zalo,,App.Zalo
MIDlet-Name: Zalo
MIDlet-Vendor: Zalo
MIDlet-Version: 1.0
MicroEdition-Profile: MIDP-2.0
MicroEdition-Configuration: CLDC-1.1
Server-Base: http://127.0.0.1:$SERVER_HTTP
JAD
if [ -z "${DISPLAY:-}" ]; then
    if ! [ -e /tmp/.X11-unix/X99 ]; then
        Xvfb :99 -screen 0 1024x768x24 >/dev/null 2>&1 &
        sleep 1
    fi
    export DISPLAY=:99
fi
# the cell the phone reports (Nokia's system properties), which the nearby search locates it by
cell="-Dcom.nokia.mid.cellid=4011 -Dcom.nokia.mid.lac=12 -Dcom.nokia.mid.countrycode=452 -Dcom.nokia.mid.networkid=04"
exec java -Duser.home="$home" $cell -cp "target/zalo-1.0-stubs.jar:$(cat target/emulator.cp)" org.microemu.app.Main \
    --impl org.microemu.cldc.file.OverwritingFileSystem \
    --device org/microemu/device/large/device.xml \
    --propertiesjad target/zalo.jad \
    --appclasspath target/classes App.Zalo
