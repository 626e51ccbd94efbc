#!/usr/bin/env bash
# Installs MariaDB from Debian's packages where it is missing, starts it, and creates the
# database and user that src/main/webapp/WEB-INF/web.xml names, with the tables of the larger
# program that the module's views join (credit.sql).
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null && ! command -v mysqld >/dev/null; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mysqladmin ping --silent 2>/dev/null; then
  service mariadb start >/dev/null || service mysql start >/dev/null
fi
mysql -e "create database if not exists credit character set utf8mb4;
create user if not exists 'credit'@'localhost' identified by 'credit';
grant all privileges on \`credit%\`.* to 'credit'@'localhost';"
mysql credit < credit.sql
