#!/usr/bin/env bash
# The start: runs the backend stand-in on this machine, then the launcher example under Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8085}
mvn -B -q -DskipTests test-compile
mvn -B -q exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.args="$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; do sleep 1; done
mvn -B test -Dtest=LauncherExample -Dsleep.host="http://127.0.0.1:$PORT/" -Djuhe.host="http://127.0.0.1:$PORT/"
