#!/usr/bin/env bash
# Starts the replacement for the app's server on 127.0.0.1 (port 8088 unless given).
# Run from anywhere; extra -D settings: appVersionCode, minUsableVersionCode, dbVersion.
set -e
cd "$(dirname "$0")/../.."
mvn -q -B -DskipTests test-compile exec:java -Dexec.classpathScope=test \
    -Dexec.mainClass=stub.server.FreewayServer -Dexec.args="${1:-8088}" "${@:2}"
