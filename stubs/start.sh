#!/usr/bin/env bash
# The README's start command: runs src/test/java/start/AppStartRun.java (backend stand-in, the app
# from its launcher under Robolectric) with the given input file; leaves app/target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
input=$(realpath "${1:-stubs/start.properties}")
mvn -q test -Dtest=AppStartRun -Dsurefire.failIfNoSpecifiedTests=false -Dstart.input="$input"
echo "Screens and log: app/target/start/"
cat app/target/start/start.log
