#!/usr/bin/env bash
# Starts MariaDB, the stand-in for the school's MySQL server, on 127.0.0.1:3306 when none answers there,
# with its own data folder, in the background; then loads the schema (src/main/sql/appdb.sql).
set -euo pipefail
cd "$(dirname "$0")"
data=${DB_DATA:-/tmp/myschool-db}
sock="$data/mysqld.sock"
if ! mariadb-admin -h 127.0.0.1 -P 3306 -u root ping >/dev/null 2>&1; then
    if [ ! -d "$data/mysql" ]; then
        mkdir -p "$data"
        mariadb-install-db --user="$(id -un)" --datadir="$data" --auth-root-authentication-method=normal >/dev/null 2>&1
    fi
    mariadbd --user="$(id -un)" --datadir="$data" --socket="$sock" --pid-file="$data/mysqld.pid" \
        --bind-address=127.0.0.1 --port=3306 >"$data/mysqld.log" 2>&1 &
    for _ in $(seq 60); do
        mariadb-admin --socket="$sock" -u root ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb -h 127.0.0.1 -P 3306 -u root < src/main/sql/appdb.sql
echo "MariaDB answers on 127.0.0.1:3306 with database appdb"
