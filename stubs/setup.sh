#!/usr/bin/env bash
# Installs and starts what simplevlan runs with on this machine: MariaDB (database simplevlan,
# user simplevlan/simplevlan; the tests use simplevlan_test) and the stand-in devices of stubs/ (SNMP via snmpsim, telnet/SSH CLI).
# Safe to run twice: the stand-ins are stopped first and started again.
#   bash stubs/setup.sh         install, start MariaDB, (re)start the stand-ins
#   bash stubs/setup.sh stop    stop the stand-ins
set -euo pipefail
cd "$(dirname "$0")"

if [ "${1:-}" = "stop" ]; then
    exec /usr/bin/python3 devices.py stop
fi

need=""
command -v mariadbd >/dev/null || need="$need mariadb-server"
command -v snmpsimd >/dev/null || need="$need snmpsim"
/usr/bin/python3 -c "import paramiko" 2>/dev/null || need="$need python3-paramiko"
if [ -n "$need" ]; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q $need
fi

service mariadb start >/dev/null || service mariadb restart
mariadb -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS simplevlan CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS simplevlan_test CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'simplevlan'@'localhost' IDENTIFIED BY 'simplevlan';
GRANT ALL PRIVILEGES ON simplevlan.* TO 'simplevlan'@'localhost';
GRANT ALL PRIVILEGES ON simplevlan_test.* TO 'simplevlan'@'localhost';
FLUSH PRIVILEGES;
SQL

/usr/bin/python3 devices.py start
