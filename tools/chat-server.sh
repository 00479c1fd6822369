#!/usr/bin/env bash
# The chat server of the app (XMPP, Debian's prosody) on loopback, for tests and for trying the
# app by hand; it runs as the current user with its data in a folder of its own, and changes no
# system service.
#   tools/chat-server.sh start    writes the config, makes an account for each seeded teacher and
#                                 starts prosody in the background (127.0.0.1:5222)
#   tools/chat-server.sh stop     stops the prosody this script started
#   tools/chat-server.sh status   tells whether it runs
# Accounts: <TeacherId>@<domain> with the teacher's session Guid as password (stubs/service/data/
# seed.json, "accounts"): the app signs in with the teacher id and the Guid the service gave it.
# All teachers are in one shared roster group, so each sees the others' presence.
# Settings (environment): CHAT_SERVER_DIR (default /tmp/teacher-chat-server-$USER),
# CHAT_DOMAIN (default localhost; the app reads it as System property teacher.chat.host).
# Needs prosody (apt-get install -y prosody) and python3.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=${CHAT_SERVER_DIR:-/tmp/teacher-chat-server-$(id -un)}
domain=${CHAT_DOMAIN:-localhost}
config=$dir/prosody.cfg.lua
pidfile=$dir/prosody.pid

running() {
    [ -f "$pidfile" ] && kill -0 "$(cat "$pidfile")" 2>/dev/null
}

start() {
    if running; then
        echo "chat server runs (pid $(cat "$pidfile"))"
        return
    fi
    command -v prosody >/dev/null || { echo "prosody is not installed (apt-get install -y prosody)" >&2; exit 1; }
    mkdir -p "$dir/data" "$dir/certs"
    python3 - "$domain" > "$dir/groups.txt" <<'PY'
import json, sys
print("[Teachers]")
for account in json.load(open("stubs/service/data/seed.json"))["accounts"]:
    print("%s@%s" % (account["TeacherId"], sys.argv[1]))
PY
    cat > "$config" <<EOF
-- Written by tools/chat-server.sh: the app's chat server on loopback.
pidfile = "$pidfile"
data_path = "$dir/data"
certificates = "$dir/certs"
run_as_root = true
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
log = { info = "$dir/prosody.log"; error = "$dir/prosody.err" }
authentication = "internal_hashed"
c2s_require_encryption = false
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "posix"; "offline"; "groups" }
modules_disabled = { "s2s" }
groups_file = "$dir/groups.txt"
VirtualHost "$domain"
EOF
    python3 - <<'PY' | while read -r id password; do
import json
for account in json.load(open("stubs/service/data/seed.json"))["accounts"]:
    print(account["TeacherId"], account["Guid"])
PY
        prosodyctl --config "$config" register "$id" "$domain" "$password" >/dev/null
    done
    prosody --config "$config" -D
    for _ in $(seq 50); do
        if running && (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
            echo "chat server runs on 127.0.0.1:5222 (domain $domain, data $dir)"
            return
        fi
        sleep 0.2
    done
    echo "chat server did not start; see $dir/prosody.log and $dir/prosody.err" >&2
    exit 1
}

stop() {
    if running; then
        kill "$(cat "$pidfile")"
        echo "chat server stopped"
    fi
    rm -f "$pidfile"
}

case "${1:-}" in
    start) start ;;
    stop) stop ;;
    status) if running; then echo "runs (pid $(cat "$pidfile"))"; else echo "stopped"; exit 1; fi ;;
    *) echo "usage: $0 start|stop|status" >&2; exit 2 ;;
esac
