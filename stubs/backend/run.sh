#!/bin/sh
# Starts the stand-in for the app's own HTTP API alone, from the project root:
#   stubs/backend/run.sh [httpPort httpsPort dataDir]     (defaults: 80 443 target/backend-data)
# Compiles stubs/backend into target/backend-classes, copies the seed data (stubs/backend/data)
# to the data dir, makes target/backend-tls/{server,trust}.p12 at first start, and serves.
set -e
cd "$(dirname "$0")/../.."
GSON="${GSON:-$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar}"
mkdir -p target/backend-classes
javac -nowarn -encoding UTF-8 -d target/backend-classes -cp "$GSON" stubs/backend/*.java
exec java -cp "target/backend-classes:$GSON" backend.Server "$@"
