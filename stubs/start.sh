#!/usr/bin/env bash
# Starts the program from the project root against the two stand-ins in stubs/, both on loopback:
# the mail server (greenmail.sh) and the public-IP lookup (CheckIp.java). Log in as
# demo@localhost with the password demo; the stand-ins stop when the program ends.
cd "$(dirname "$0")/.."
bash stubs/greenmail.sh & mail=$!
java stubs/CheckIp.java 3080 & ip=$!
trap 'kill $mail $ip' EXIT
until (echo > /dev/tcp/127.0.0.1/3025) 2>/dev/null; do sleep 1; done
mvn -B -q compile exec:java -Dmail.imaps.host=127.0.0.1 -Dmail.imaps.port=3993 -Dcheckip.url=http://127.0.0.1:3080/
