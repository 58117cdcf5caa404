#!/usr/bin/env bash
# Stand-in for the mail server (imap.gmail.com, IMAPS 993): GreenMail standalone, fetched with
# Maven on first use, on loopback with IMAPS on 3993 and SMTP on 3025 (to put mail in), and one
# user: demo@localhost, password demo. Mail lives in memory until it stops.
set -e
here=$(cd "$(dirname "$0")" && pwd)
jar=$here/lib/greenmail-standalone-1.6.15.jar
[ -f "$jar" ] || mvn -B -q -f "$here/../pom.xml" dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory="$here/lib"
exec java -Dgreenmail.setup.test.imaps -Dgreenmail.setup.test.smtp -Dgreenmail.hostname=127.0.0.1 \
  -Dgreenmail.users=demo:demo@localhost -Dgreenmail.users.login=email -jar "$jar"
