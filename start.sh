#!/usr/bin/env bash
# Builds the app and starts it in MicroEmulator's phone window (under Xvfb when there is no display),
# with the stand-ins on the emulator's classpath and the JSR-75 file system registered.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -DskipTests package
mvn -q dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/emulator.cp
# the phone's file roots file:///E:/ and file:///C:/
mkdir -p "$HOME/.microemulator/filesystem/E:" "$HOME/.microemulator/filesystem/C:"
if [ -z "${DISPLAY:-}" ]; then
    Xvfb :99 -screen 0 1024x768x24 >/dev/null 2>&1 &
    export DISPLAY=:99
    sleep 1
fi
exec java -cp "$(cat target/emulator.cp):target/zalo-1.0-stubs.jar" org.microemu.app.Main \
    --impl org.microemu.cldc.file.OverwritingFileSystem \
    --resizableDevice 240 320 \
    --appclasspath target/classes App.Zalo
