#!/usr/bin/env bash
# Starts the program: the database, GreenMail with the mailbox bill@localhost (password bill;
# POP3 on 3110, SMTP on 3025), the LiMu gateway stand-in on 18090, then the module under
# mvn jetty:run at http://localhost:8080/, with the settings pointed at them.
set -e
cd "$(dirname "$0")"
bash db/setup.sh
mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:1.6.15 -DoutputDirectory=target/greenmail
trap 'kill $(jobs -p) 2>/dev/null' EXIT
java -Dgreenmail.setup.test.pop3 -Dgreenmail.setup.test.smtp -Dgreenmail.users=bill:bill@localhost \
  -Dgreenmail.users.login=email -jar target/greenmail/greenmail-standalone-1.6.15.jar &
java stubs/LiMuGateway.java 18090 limu_api_key limu_api_secret &
mvn -B jetty:run -Dlimu_api_url=http://localhost:18090/api/gateway \
  -Dmail.store.protocol=pop3 -Dmail.pop3.host=localhost -Dmail.pop3.port=3110
