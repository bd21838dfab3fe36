#!/usr/bin/python3
"""Stand-in switches for simplevlan: plain stand-ins for real devices, not real switches.

Each device is an address of its own on the loopback range. This one file holds the whole stand-in
network (so that the SNMP data and the CLI agree on names, interfaces and VLANs) and serves it:
  - SNMP v2c: writes each device's data as snmpsim .snmprec files (community = file name) and runs
    one snmpsimd per device on <ip>:161;
  - telnet (23) and SSH (22, paramiko) on <ip>: a small CLI in the device's vendor style (login,
    enable/super, show run / display cur, ping, config, SNMP community, TFTP config download,
    reload) over a running configuration kept in memory.
Usage (as root): devices.py start | devices.py stop
"""
import os
import shutil
import signal
import socket
import struct
import subprocess
import sys
import threading
import time

STATE = "/tmp/simplevlan-stubs"
USER, PASSWORD, SUPER_PASSWORD = "admin", "admin123", "enable123"
BASE_COMMUNITY = "public"

# name, ip, vendor style, sysObjectID, sysServices, SNMP communities served from the start
# interfaces: ifIndex -> (descr, ifType, up, mode) with mode "trunk", an access VLAN id, or None
# vlan_ifs: ifIndex -> (descr, vlan id, ip, mask)
DEVICES = {
    "core": dict(ip="127.0.0.2", style="prirarix", oid="1.3.6.1.4.1.4881.1.1.10.1.1", services=78,
                 communities=[BASE_COMMUNITY], oui="00:d0:f8:00:02",
                 ifs={1: ("GigabitEthernet 0/1", 6, True, "trunk"), 2: ("GigabitEthernet 0/2", 6, True, "trunk"),
                      3: ("GigabitEthernet 0/3", 6, True, 10), 4: ("GigabitEthernet 0/4", 6, False, 20)},
                 vlan_ifs={4097: ("VLAN 1", 1, "127.0.0.2", "255.0.0.0"),
                           4106: ("VLAN 10", 10, "127.1.10.1", "255.255.255.0")}),
    "acc1": dict(ip="127.0.0.3", style="h3c", oid="1.3.6.1.4.1.25506.1.516", services=2,
                 communities=[BASE_COMMUNITY], oui="00:0f:e2:00:03",
                 ifs={1: ("GigabitEthernet1/0/1", 6, True, "trunk"), 2: ("GigabitEthernet1/0/2", 6, True, 10),
                      3: ("GigabitEthernet1/0/3", 6, True, 20)},
                 vlan_ifs={101: ("Vlan-interface1", 1, "127.0.0.3", "255.0.0.0"),
                           110: ("Vlan-interface10", 10, "127.1.10.3", "255.255.255.0")}),
    "acc2": dict(ip="127.0.0.4", style="cisco", oid="1.3.6.1.4.1.9.1.1208", services=2,
                 communities=[BASE_COMMUNITY], oui="00:1b:d4:00:04",
                 ifs={1: ("GigabitEthernet0/1", 6, True, "trunk"), 2: ("GigabitEthernet0/2", 6, True, 10),
                      3: ("GigabitEthernet0/3", 6, False, 10)},
                 vlan_ifs={101: ("Vlan1", 1, "127.0.0.4", "255.0.0.0"),
                           110: ("Vlan10", 10, "127.1.10.4", "255.255.255.0")}),
    "auto": dict(ip="127.0.0.5", style="prirarix", oid="1.3.6.1.4.1.4881.1.1.10.1.1", services=2,
                 communities=[], oui="00:d0:f8:00:05",
                 ifs={1: ("GigabitEthernet 0/1", 6, True, "trunk"), 2: ("GigabitEthernet 0/2", 6, True, 10)},
                 vlan_ifs={4097: ("VLAN 1", 1, "127.0.0.5", "255.0.0.0")}),
}
# cables: (device, port) <-> (device, port); port = ifIndex = bridge port = LLDP port number
CABLES = [(("core", 1), ("acc1", 1)), (("core", 2), ("acc2", 1)), (("core", 3), ("auto", 1))]
LLDP = ("core", "acc1", "acc2")  # devices that run LLDP


def mac(name, index=0):
    return "%s:%02x" % (DEVICES[name]["oui"], index % 256)


def hexmac(m):
    return m.replace(":", "")


def decmac(m):
    return ".".join(str(int(x, 16)) for x in m.split(":"))


def device_vlans(name):
    """the VLANs a device's access ports use, and VLAN 1"""
    return sorted(set(v for _, _, _, v in DEVICES[name]["ifs"].values() if v != "trunk") | {1})


def peer(name, port):
    for a, b in CABLES:
        if a == (name, port):
            return b
        if b == (name, port):
            return a
    return None


def snmp_records(name):
    """SNMP data of one device: {oid: (tag, value)}; per-VLAN data for cisco under '@vlan' keys."""
    d = DEVICES[name]
    rec = {}

    def put(oid, tag, value):
        rec[oid] = (tag, value)

    put("1.3.6.1.2.1.1.1.0", 4, "%s %s switch stand-in" % (d["style"], name))
    put("1.3.6.1.2.1.1.2.0", 6, d["oid"])
    put("1.3.6.1.2.1.1.3.0", 67, 123456)
    put("1.3.6.1.2.1.1.5.0", 4, name)
    put("1.3.6.1.2.1.1.7.0", 2, d["services"])
    ifs = dict((i, (descr, t, up)) for i, (descr, t, up, _) in d["ifs"].items())
    ifs.update((i, (descr, 136, True)) for i, (descr, _, _, _) in d["vlan_ifs"].items())
    for i, (descr, t, up) in ifs.items():
        put("1.3.6.1.2.1.2.2.1.1.%d" % i, 2, i)
        put("1.3.6.1.2.1.2.2.1.2.%d" % i, 4, descr)
        put("1.3.6.1.2.1.2.2.1.3.%d" % i, 2, t)
        put("1.3.6.1.2.1.2.2.1.6.%d" % i, "4x", hexmac(mac(name, i if t != 136 else 0)))
        put("1.3.6.1.2.1.2.2.1.7.%d" % i, 2, 1)
        put("1.3.6.1.2.1.2.2.1.8.%d" % i, 2, 1 if up else 2)
    for i, (_, _, ip, mask) in d["vlan_ifs"].items():
        for col, tag, value in ((1, 64, ip), (2, 2, i), (3, 64, mask), (4, 2, 1), (5, 2, 18024)):
            put("1.3.6.1.2.1.4.20.1.%d.%s" % (col, ip), tag, value)
    mgmt_if = min(d["vlan_ifs"])
    routes = [("127.0.0.0", "255.0.0.0", d["ip"], 3, 2)]
    if name == "core":
        routes += [("127.%s.0.0" % n[-1], "255.255.0.0", n, 4, 3) for n in ("127.0.0.3", "127.0.0.4", "127.0.0.5")]
    else:
        routes += [("0.0.0.0", "0.0.0.0", DEVICES["core"]["ip"], 4, 3)]
    for dest, mask, hop, rtype, proto in routes:
        for col, tag, value in ((1, 64, dest), (2, 2, mgmt_if), (7, 64, hop), (8, 2, rtype), (9, 2, proto),
                                (10, 2, 300), (11, 64, mask)):
            put("1.3.6.1.2.1.4.21.1.%d.%s" % (col, dest), tag, value)
    # ARP: the devices cabled to this one, by their management address
    neighbours = [peer(name, p)[0] for p in d["ifs"] if peer(name, p)]
    for n in neighbours:
        ip = DEVICES[n]["ip"]
        idx = "%d.%s" % (mgmt_if, ip)
        for col, tag, value in ((1, 2, mgmt_if), (2, "4x", hexmac(mac(n))), (3, 64, ip), (4, 2, 3)):
            put("1.3.6.1.2.1.4.22.1.%d.%s" % (col, idx), tag, value)
    for p in d["ifs"]:
        put("1.3.6.1.2.1.17.1.4.1.1.%d" % p, 2, p)
        put("1.3.6.1.2.1.17.1.4.1.2.%d" % p, 2, p)
    # MAC table: each neighbour's system and interface MACs are learned on the port it hangs on,
    # and a host's MAC on each up access port with no switch on it
    fdb = []
    for p, (_, _, up, mode) in d["ifs"].items():
        other = peer(name, p)
        if other:
            fdb += [(mac(other[0]), p, 1), (mac(other[0], other[1]), p, 1)]
        elif up and mode != "trunk":
            fdb.append(("00:50:56:%s:%02x" % (d["oui"][-2:], p), p, mode))
    per_vlan = {}
    if d["style"] == "h3c":
        for m, p, vlan in fdb:
            put("1.3.6.1.2.1.17.7.1.2.2.1.2.%d.%s" % (vlan, decmac(m)), 2, p)
            put("1.3.6.1.2.1.17.7.1.2.2.1.3.%d.%s" % (vlan, decmac(m)), 2, 3)
    elif d["style"] == "cisco":
        vlans = device_vlans(name)
        for v in vlans:
            put("1.3.6.1.4.1.9.9.46.1.3.1.1.18.1.%d" % v, 2, 0)
            per_vlan[v] = {}
        for m, p, vlan in fdb:
            for col, tag, value in ((1, "4x", hexmac(m)), (2, 2, p), (3, 2, 3)):
                per_vlan[vlan]["1.3.6.1.2.1.17.4.3.1.%d.%s" % (col, decmac(m))] = (tag, value)
    else:
        for m, p, _ in fdb:
            for col, tag, value in ((1, "4x", hexmac(m)), (2, 2, p), (3, 2, 3)):
                put("1.3.6.1.2.1.17.4.3.1.%d.%s" % (col, decmac(m)), tag, value)
    if name in LLDP:
        put("1.0.8802.1.1.2.1.3.1.0", 2, 4)
        put("1.0.8802.1.1.2.1.3.2.0", "4x", hexmac(mac(name)))
        put("1.0.8802.1.1.2.1.3.3.0", 4, name)
        for p, (descr, _, _, _) in d["ifs"].items():
            put("1.0.8802.1.1.2.1.3.7.1.2.%d" % p, 2, 5)
            put("1.0.8802.1.1.2.1.3.7.1.3.%d" % p, 4, descr)
            other = peer(name, p)
            if other and other[0] in LLDP:
                idx = "0.%d.1" % p
                for col, tag, value in ((4, 2, 4), (5, "4x", hexmac(mac(other[0]))), (6, 2, 5),
                                        (7, 4, DEVICES[other[0]]["ifs"][other[1]][0]), (9, 4, other[0])):
                    put("1.0.8802.1.1.2.1.4.1.1.%d.%s" % (col, idx), tag, value)
    return rec, per_vlan


def write_snmprec(path, rec):
    key = lambda oid: tuple(int(x) for x in oid.split("."))
    with open(path, "w") as f:
        for oid in sorted(rec, key=key):
            tag, value = rec[oid]
            f.write("%s|%s|%s\n" % (oid, tag, value))


# ---------------------------------------------------------------- processes

def pidfile(kind, name):
    return os.path.join(STATE, "%s-%s.pid" % (kind, name))


def kill(kind, name):
    try:
        with open(pidfile(kind, name)) as f:
            os.kill(int(f.read()), signal.SIGTERM)
    except (OSError, ValueError):
        pass
    try:
        os.remove(pidfile(kind, name))
    except OSError:
        pass


def spawn(kind, name, args):
    log = open(os.path.join(STATE, "%s-%s.log" % (kind, name)), "ab")
    proc = subprocess.Popen(args, stdout=log, stderr=log, stdin=subprocess.DEVNULL, start_new_session=True)
    with open(pidfile(kind, name), "w") as f:
        f.write(str(proc.pid))


def start_snmp(name, communities):
    """(Re)start the device's snmpsimd, serving one data file per community."""
    kill("snmp", name)
    data = os.path.join(STATE, "data", name)
    shutil.rmtree(data, ignore_errors=True)
    os.makedirs(data)
    if not communities:
        return
    rec, per_vlan = snmp_records(name)
    for c in communities:
        write_snmprec(os.path.join(data, c + ".snmprec"), rec)
        for vlan, vrec in per_vlan.items():
            write_snmprec(os.path.join(data, "%s@%d.snmprec" % (c, vlan)), vrec)
    cache = os.path.join(STATE, "cache", name)
    shutil.rmtree(cache, ignore_errors=True)
    os.makedirs(cache)
    shutil.chown(cache, "nobody", "nogroup")
    for p in (data, os.path.join(STATE, "data")):
        os.chmod(p, 0o755)
    spawn("snmp", name, ["snmpsimd", "--data-dir=" + data, "--cache-dir=" + cache,
                         "--agent-udpv4-endpoint=%s:161" % DEVICES[name]["ip"], "--v2c-arch",
                         "--process-user=nobody", "--process-group=nogroup", "--logging-method=null"])


def start():
    stop()
    os.makedirs(STATE, exist_ok=True)
    os.chmod(STATE, 0o755)
    key = os.path.join(STATE, "host_rsa.key")
    if not os.path.exists(key):
        import paramiko
        paramiko.RSAKey.generate(2048).write_private_key_file(key)
    for name, d in DEVICES.items():
        start_snmp(name, d["communities"])
        spawn("cli", name, [sys.executable, os.path.abspath(__file__), "serve", name])
    time.sleep(2)


def stop():
    for name in DEVICES:
        kill("cli", name)
        kill("snmp", name)


# ---------------------------------------------------------------- TFTP client

def tftp_get(host, filename, bind_ip, timeout=5):
    """Fetch a file over TFTP (RFC 1350, octet mode); returns its bytes or raises OSError."""
    s = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    s.bind((bind_ip, 0))
    s.settimeout(timeout)
    try:
        s.sendto(struct.pack("!H", 1) + filename.encode() + b"\0octet\0", (host, 69))
        data, expected = b"", 1
        while True:
            packet, server = s.recvfrom(4 + 512)
            op, block = struct.unpack("!HH", packet[:4])
            if op == 5:
                raise OSError(packet[4:].rstrip(b"\0").decode(errors="replace") or "TFTP error")
            if op != 3:
                continue
            if block == expected:
                data += packet[4:]
                expected += 1
            s.sendto(struct.pack("!HH", 4, block), server)
            if block == expected - 1 and len(packet) - 4 < 512:
                return data
    finally:
        s.close()


# ---------------------------------------------------------------- the device and its CLI

class Device:
    def __init__(self, name):
        self.name = name
        d = DEVICES[name]
        self.ip, self.style, self.communities = d["ip"], d["style"], list(d["communities"])
        self.h3c = self.style == "h3c"
        self.lock = threading.Lock()
        self.running = self.initial_config()
        self.startup = list(self.running)

    def initial_config(self):
        d = DEVICES[self.name]
        vlans = device_vlans(self.name)
        lines = []
        if self.h3c:
            lines += ["#", " sysname " + self.name, "#"] + sum((["vlan %d" % v, "#"] for v in vlans), [])
            for descr, _, up, mode in d["ifs"].values():
                lines.append("interface " + descr)
                lines += [" port link-type trunk", " port trunk permit vlan all"] if mode == "trunk" \
                    else [" port access vlan %d" % mode]
                lines += [] if up else [" shutdown"]
                lines.append("#")
            for descr, _, ip, mask in d["vlan_ifs"].values():
                lines += ["interface " + descr, " ip address %s %s" % (ip, mask), "#"]
            lines += [" snmp-agent community read " + c for c in self.communities]
            return lines + ["#", "return"]
        lines += ["hostname " + self.name, "!"] + sum((["vlan %d" % v, "!"] for v in vlans), [])
        for descr, _, up, mode in d["ifs"].values():
            lines.append("interface " + descr)
            lines += [" switchport mode trunk"] if mode == "trunk" else [" switchport access vlan %d" % mode]
            lines += [] if up else [" shutdown"]
            lines.append("!")
        for descr, _, ip, mask in d["vlan_ifs"].values():
            lines += ["interface " + descr, " ip address %s %s" % (ip, mask), "!"]
        lines += ["snmp-server community %s ro" % c for c in self.communities]
        return lines + ["!", "end"]

    def add_community(self, community):
        with self.lock:
            if community in self.communities:
                return
            self.communities.append(community)
            self.running.insert(len(self.running) - 2, ("snmp-agent community read %s" if self.h3c
                                                         else "snmp-server community %s ro") % community)
            start_snmp(self.name, self.communities)

    def load_config(self, text):
        """A downloaded configuration file becomes the startup and the running configuration."""
        skip = ("Building configuration", "Current configuration")
        lines = [l.rstrip() for l in text.replace("\r", "").split("\n")]
        lines = [l for l in lines if l.strip() and not l.startswith(skip) and not self.is_prompt(l.strip())]
        with self.lock:
            self.startup = lines
            self.running = list(lines)

    def is_prompt(self, line):
        if self.h3c:
            return line.startswith(("<" + self.name, "[" + self.name)) and line.endswith((">", "]"))
        return line.startswith(self.name) and line.endswith((">", "#"))


class Session:
    """One CLI session; io has read_line(echo) and write(text)."""

    def __init__(self, device, io):
        self.dev, self.io = device, io
        self.privileged = False
        self.mode = ""  # "", "config"

    def prompt(self):
        n = self.dev.name
        if self.dev.h3c:
            return "[%s]" % n if self.mode else "<%s>" % n
        if self.mode:
            return "%s(config)#" % n
        return n + ("#" if self.privileged else ">")

    def error(self):
        return "% Unrecognized command found at '^' position." if self.dev.h3c else "% Unknown command."

    def telnet_login(self):
        self.io.write("\r\n%s\r\n\r\nUsername:" % ("Login authentication" if self.dev.h3c else "User Access Verification"))
        for _ in range(3):
            user = self.io.read_line(True)
            self.io.write("\r\nPassword:")
            password = self.io.read_line(False)
            if user == USER and password == PASSWORD:
                return True
            self.io.write("\r\n% Login invalid\r\n\r\nUsername:")
        return False

    def run(self):
        self.io.write("\r\n" + self.prompt())
        while True:
            line = self.io.read_line(True)
            if line is None:
                return
            out = self.execute(line.strip())
            if out is None:
                return
            self.io.write(("\r\n" + out if out else "") + "\r\n" + self.prompt())

    def ask(self, question):
        """Ask a [Y/N] question; the answer is read without echo, like a device's confirm prompt."""
        self.io.write("\r\n" + question)
        answer = self.io.read_line(False)
        return answer is not None and answer.strip().lower().startswith("y")

    def execute(self, line):
        words = line.split()
        if not words:
            return ""
        cmd, h3c = " ".join(words), self.dev.h3c
        if cmd in ("enable", "super"):
            if (cmd == "super") != h3c:
                return self.error()
            for _ in range(3):
                self.io.write("\r\nPassword:")
                if self.io.read_line(False) == SUPER_PASSWORD:
                    self.privileged = True
                    return "User privilege level is 3, and only commands of level 3 and below can be used." if h3c else ""
            return "% Bad passwords"
        if cmd in ("exit", "quit", "end", "return"):
            if self.mode:
                self.mode = ""
                return ""
            return None
        if words[0] in ("show", "display") and len(words) > 1 and words[1].startswith("ver"):
            if (words[0] == "display") != h3c:
                return self.error()
            return {"prirarix": "Prirarix Networks Operating System Software\r\nSystem description : Prirarix "
                                "Routing Switch (S5750) by Prirarix Networks\r\nSystem software version : 11.4",
                    "cisco": "Cisco IOS Software, C2960 Software (C2960-LANBASEK9-M), Version 15.0(2)SE\r\n"
                             "Copyright (c) 1986-2013 by Cisco Systems, Inc.\r\ncisco WS-C2960-24TT-L",
                    "h3c": "H3C Comware Platform Software\r\nComware Software, Version 5.20, Release 2220\r\n"
                           "H3C S5120-28C-EI uptime is 0 week, 1 day"}[self.dev.style]
        if words[0] == "ping" and len(words) == 2:
            ok = words[1] in [d["ip"] for d in DEVICES.values()] + \
                 [v[2] for d in DEVICES.values() for v in d["vlan_ifs"].values()] + ["127.0.0.1"]
            if h3c:
                return "  PING %s: 56  data bytes\r\n  --- %s ping statistics ---\r\n    5 packet(s) transmitted\r\n" \
                       "    %d packet(s) received" % (words[1], words[1], 5 if ok else 0)
            return "Sending 5, 100-byte ICMP Echoes to %s, timeout is 2 seconds:\r\n%s\r\nSuccess rate is %d " \
                   "percent (%d/5)" % (words[1], "!!!!!" if ok else ".....", 100 if ok else 0, 5 if ok else 0)
        if not self.privileged:
            return self.error()
        if h3c:
            return self.execute_h3c(words, cmd)
        return self.execute_ios(words, cmd)

    def show_config(self):
        with self.dev.lock:
            body = list(self.dev.running)
        if self.dev.h3c:
            return "\r\n".join(body)
        text = "\r\n".join(body)
        return "Building configuration...\r\n\r\nCurrent configuration : %d bytes\r\n\r\n%s" % (len(text), text)

    def fetch(self, host, filename):
        try:
            return tftp_get(host, filename, self.dev.ip).decode("utf-8", errors="replace")
        except OSError as e:
            return e

    def reload(self, question):
        if not self.ask(question):
            return ""
        self.io.write("\r\nSystem is rebooting, please wait...\r\n")
        with self.dev.lock:
            self.dev.running = list(self.dev.startup)
        return None

    def execute_ios(self, words, cmd):
        if cmd in ("config ter", "config terminal", "configure terminal", "conf t"):
            self.mode = "config"
            return "Enter configuration commands, one per line.  End with CNTL/Z."
        if self.mode:
            if words[:2] == ["snmp-server", "community"] and len(words) >= 3:
                self.dev.add_community(words[2])
                return ""
            if words[0] in ("snmp-server", "hostname", "interface", "vlan", "no"):
                return ""
            return self.error()
        if words[0] == "show" and len(words) == 2 and "running-config".startswith(words[1]) and len(words[1]) >= 3:
            return self.show_config()
        if words[0] == "copy" and len(words) == 3 and words[1].startswith("tftp://"):
            host, _, filename = words[1][len("tftp://"):].partition("/")
            if self.dev.style == "cisco":
                self.io.write("\r\nDestination filename [%s]?" % words[2])
                self.io.read_line(True)
                text = self.fetch(host, filename)
                if isinstance(text, OSError):
                    return "Accessing %s...\r\n%%Error opening %s (%s)" % (words[1], words[1], text)
                self.dev.load_config(text)
                return "Accessing %s...\r\nLoading %s from %s (via Vlan1): !\r\n[OK - %d bytes]\r\n\r\n" \
                       "%d bytes copied in 0.052 secs" % (words[1], filename, host, len(text), len(text))
            text = self.fetch(host, filename)
            if isinstance(text, OSError):
                return "Accessing %s...\r\n%%Error: TFTP transfer failed (%s)" % (words[1], text)
            if not self.ask("Accessing %s...\r\nTransmission finished, file length %d bytes.\r\n"
                            "%s existed, overwrite? [Y/N]:" % (words[1], len(text), words[2])):
                return "Copy aborted."
            self.dev.load_config(text)
            return "Write %s successfully." % words[2]
        if cmd == "reload":
            return self.reload("Proceed with reload? [Y/N]:")
        return self.error()

    def execute_h3c(self, words, cmd):
        if cmd in ("system view", "system-view", "sys"):
            self.mode = "config"
            return "System View: return to User View with Ctrl+Z."
        if self.mode:
            if words[:3] == ["snmp-agent", "community", "read"] and len(words) >= 4:
                self.dev.add_community(words[3])
                return ""
            if words[0] in ("snmp-agent", "sysname", "interface", "vlan", "undo"):
                return ""
            return self.error()
        if words[0] == "display" and len(words) == 2 and "current-configuration".startswith(words[1]) and len(words[1]) >= 3:
            return self.show_config()
        if words[0] == "tftp" and len(words) == 5 and words[2] == "get":
            text = self.fetch(words[1], words[3])
            if isinstance(text, OSError):
                return "  Error: Failed to get %s from %s (%s)." % (words[3], words[1], text)
            if not self.ask("  %d bytes received in 0 second(s).\r\n  The file %s exists. Overwrite it? [Y/N]:"
                            % (len(text), words[4])):
                return "  Aborted."
            self.dev.load_config(text)
            return "  File %s updated successfully." % words[4]
        if cmd == "reboot":
            return self.reload(" This command will reboot the device. Continue? [Y/N]:")
        return self.error()


class LineIO:
    """Line input with telnet IAC sequences stripped; echoes typed lines on request."""

    def __init__(self, recv, send):
        self.recv, self.send = recv, send
        self.buf = b""

    def write(self, text):
        self.send(text.encode("utf-8"))

    def read_line(self, echo):
        while True:
            for sep in (b"\r\n", b"\r\0", b"\n", b"\r"):
                i = self.buf.find(sep)
                if i >= 0 and not (sep == b"\r" and i == len(self.buf) - 1):
                    line, self.buf = self.buf[:i], self.buf[i + len(sep):]
                    text = line.decode("utf-8", errors="replace")
                    if echo:
                        self.write(text)
                    return text
            data = self.recv()
            if not data:
                return None
            self.buf += strip_iac(data)


def strip_iac(data):
    out, i = bytearray(), 0
    while i < len(data):
        b = data[i]
        if b == 255 and i + 1 < len(data):
            if data[i + 1] in (251, 252, 253, 254):
                i += 3
                continue
            if data[i + 1] == 250:
                end = data.find(b"\xff\xf0", i)
                i = len(data) if end < 0 else end + 2
                continue
            i += 2
            continue
        out.append(b)
        i += 1
    return bytes(out)


def serve_telnet(device):
    srv = socket.create_server((device.ip, 23), reuse_port=True)
    while True:
        conn, _ = srv.accept()
        threading.Thread(target=telnet_session, args=(device, conn), daemon=True).start()


def telnet_session(device, conn):
    io = LineIO(lambda: conn.recv(4096), conn.sendall)
    try:
        session = Session(device, io)
        if session.telnet_login():
            session.run()
    except OSError:
        pass
    finally:
        conn.close()


def serve_ssh(device):
    import paramiko
    key = paramiko.RSAKey(filename=os.path.join(STATE, "host_rsa.key"))

    class Server(paramiko.ServerInterface):
        def __init__(self):
            self.shell = threading.Event()

        def check_auth_password(self, username, password):
            ok = username == USER and password == PASSWORD
            return paramiko.AUTH_SUCCESSFUL if ok else paramiko.AUTH_FAILED

        def get_allowed_auths(self, username):
            return "password"

        def check_channel_request(self, kind, chanid):
            return paramiko.OPEN_SUCCEEDED if kind == "session" else paramiko.OPEN_FAILED_ADMINISTRATIVELY_PROHIBITED

        def check_channel_pty_request(self, *args):
            return True

        def check_channel_shell_request(self, channel):
            self.shell.set()
            return True

    def session(conn):
        transport = paramiko.Transport(conn)
        transport.add_server_key(key)
        server = Server()
        try:
            transport.start_server(server=server)
            chan = transport.accept(30)
            if chan is None or not server.shell.wait(10):
                return
            Session(device, LineIO(lambda: chan.recv(4096), chan.sendall)).run()
        except (OSError, EOFError, paramiko.SSHException):
            pass
        finally:
            transport.close()

    srv = socket.create_server((device.ip, 22), reuse_port=True)
    while True:
        conn, _ = srv.accept()
        threading.Thread(target=session, args=(conn,), daemon=True).start()


def serve(name):
    device = Device(name)
    threading.Thread(target=serve_ssh, args=(device,), daemon=True).start()
    serve_telnet(device)


if __name__ == "__main__":
    action = sys.argv[1] if len(sys.argv) > 1 else ""
    if action == "start":
        start()
    elif action == "stop":
        stop()
    elif action == "serve":
        serve(sys.argv[2])
    else:
        sys.exit(__doc__)
