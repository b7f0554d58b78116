#!/usr/bin/env python3
"""Stand-in for the app's content server (mobile/index.php) and for the third-party
comment API (/api/2/topic/comments), for development and tests. It is NOT the real
service: a small fake that answers from a JSON data file and keeps every change
(logins, votes, comments, uploads ...) in memory only.

Usage: python3 stubs/server.py DATA.json [PORT]     (PORT 0 or missing = any free port)
Works as an HTTP proxy (full URL in the request line, or CONNECT for https) and as a plain
server, over HTTP or TLS on the same port. Its TLS certificate (for api.newsapp.example and
127.0.0.1) is made anew at each start with openssl; a client must trust it.
Binds 127.0.0.1 only and prints two lines: "listening on 127.0.0.1:PORT", "certificate PATH".
"""
import json
import os
import re
import secrets
import socket
import ssl
import subprocess
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

PAGE_SIZE = 10
PROFILE = ("email", "mobile", "truename", "sex", "birthday", "qq", "address", "avatar")
IGNORED = {"app", "controller", "action", "version", "type", "phonetype", "thumbsize"}
LOCK = threading.Lock()
TLS = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)  # its certificate is loaded in main()
DB = {}   # the data file, as loaded (mutated in memory, never written back)
MEM = {"tokens": {}, "seccodes": {}, "votes": {}, "sms": {}, "uploads": {},
       "answers": [], "signups": [], "baoliao": [], "feedback": []}

# ---------------------------------------------------------------- helpers
def now():
    return str(int(time.time()))

def num(value):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        return None

def ok(data=None, message=None):
    out = {"state": True, "message": message, "data": data}
    return {k: v for k, v in out.items() if v is not None}

def refuse(message):
    return {"state": False, "message": message}

def page_of(rows, p):
    page = max(num(p.get("page")) or 1, 1)
    start = (page - 1) * PAGE_SIZE
    return {"state": True, "data": rows[start:start + PAGE_SIZE],
            "more": len(rows) > start + PAGE_SIZE, "time": now()}

def slide_of(rows):
    return {"state": True, "data": [c for c in rows if c.get("thumb")][:5], "more": False, "time": now()}

def select(appid=None, catid=None):
    return [c for c in DB["contents"]
            if (appid is None or c["appid"] == appid) and (catid is None or c["catid"] == catid)]

def find(contentid, appid):
    cid = num(contentid)
    return next((c for c in DB["contents"] if c["contentid"] == cid and c["appid"] == appid), None)

def classify(p):
    cid = num(p.get("classifyid"))  # missing, "", 0 or -1 (the app's "all") = no filter
    return cid if cid and cid > 0 else None

def fields(p):
    return {k: v for k, v in p.items() if k not in IGNORED}

def member_by_name(name):
    return next((m for m in DB["members"] if m["username"] == name), None)

def new_member(username, **values):
    m = dict({k: "" for k in PROFILE}, password="")
    m.update(values, userid=max([x["userid"] for x in DB["members"]] + [0]) + 1, username=username)
    DB["members"].append(m)
    return m

def view(m, token=None):
    if token is None:
        token = secrets.token_hex(16)
        MEM["tokens"][token] = m["userid"]
    return dict({k: m.get(k, "") for k in ("userid", "username") + PROFILE}, auth=token)

def who(p):  # (member, token) for the userauth token handed out earlier, else (None, token)
    uid = MEM["tokens"].get(p.get("userauth", ""))
    return next((m for m in DB["members"] if m["userid"] == uid), None), p.get("userauth", "")

def sms_ok(p, number):  # the code sent for (mobileuserkey, number) matches; it is then used up
    key = (p.get("mobileuserkey", ""), number)
    return MEM["sms"].get(key) == p.get("reg_mobile_code", "").strip() and bool(MEM["sms"].pop(key))

# ---------------------------------------------------------------- lists
def content_index(p, f):
    cat = num(p.get("catid")) or None
    kw = (p.get("keyword") or "").strip().lower()
    return page_of([c for c in select(catid=cat) if kw in c["title"].lower()], p)

def content_slide(p, f):
    return slide_of(select(catid=num(p.get("catid")) or None))

def listing(appid):
    return lambda p, f: page_of(select(appid, classify(p)), p)

def special_slide(p, f):
    return slide_of(select(10, classify(p)))

def index_app(p, f):
    return ok(DB["apps"])

# ---------------------------------------------------------------- details
def detail(appid):
    def handler(p, f):
        c = find(p.get("contentid"), appid)
        return ok(c) if c else refuse("内容不存在")
    return handler

def activity_signup(p, f):
    c = find(p.get("contentid"), 5)
    return ok({"contentid": c["contentid"], "title": c["title"], "content": c.get("signup", "")}) if c \
        else refuse("内容不存在")

def vote_seccode(p, f):
    if not find(p.get("contentid"), 6):
        return refuse("内容不存在")
    sid, code = secrets.token_hex(8), "%04d" % secrets.randbelow(10000)
    MEM["seccodes"][sid] = code
    return ok({"sessionid": sid, "seccode": code})

# ---------------------------------------------------------------- submissions
def vote_vote(p, f):
    code = MEM["seccodes"].pop(p.get("sessionid", ""), None)  # a sessionid is good for one try
    if code is None or code != p.get("seccode", "").strip():
        return refuse("验证码错误")
    c, oid = find(p.get("contentid"), 6), num(p.get("optionid"))
    if not c or oid not in [o["optionid"] for o in c.get("options", [])]:
        return refuse("投票或选项不存在")
    key = (c["contentid"], oid)
    MEM["votes"][key] = MEM["votes"].get(key, 0) + 1
    return ok({"contentid": c["contentid"], "optionid": oid, "votes": MEM["votes"][key]}, "投票成功")

def store(appid, table, missing, message):  # survey/answer, activity/add: keep whatever was sent
    def handler(p, f):
        if not find(p.get("contentid"), appid):
            return refuse(missing)
        MEM[table].append(fields(p))
        return ok(message=message)
    return handler

def baoliao(p, f):
    if not p.get("title", "").strip() or not p.get("content", "").strip():
        return refuse("标题和内容不能为空")
    for fid in [s.strip() for s in p.get("image", "").split(",") if s.strip()]:
        if num(fid) not in MEM["uploads"]:
            return refuse("图片不存在: " + fid)
    MEM["baoliao"].append(fields(p))
    return ok({"id": len(MEM["baoliao"])}, "报料成功")

def feedback(p, f):
    if not p.get("content", "").strip():
        return refuse("反馈内容不能为空")
    MEM["feedback"].append(fields(p))
    return ok(message="反馈成功，谢谢")

def upload(p, f):
    if "file1" not in f:
        return refuse("没有上传文件")
    name, data = f["file1"]
    fid = len(MEM["uploads"]) + 1
    MEM["uploads"][fid] = {"filename": name, "size": len(data)}
    return ok({"fileid": fid, "filename": name, "size": len(data)})

# ---------------------------------------------------------------- members
def sendmessage(p, f):
    number = p.get("mobilenumber", "").strip()
    if not number:
        return refuse("手机号码不能为空")
    code = "%06d" % secrets.randbelow(10 ** 6)
    MEM["sms"][(p.get("mobileuserkey", ""), number)] = code
    return ok({"mobile": number, "code": code}, "验证码已发送")

def register(p, f):
    name, password = p.get("username", "").strip(), p.get("password", "").strip().lower()
    if not name or not password:
        return refuse("用户名和密码不能为空")
    if member_by_name(name):
        return refuse("用户名已存在")
    mobile = p.get("mobile", "").strip()
    if mobile and not sms_ok(p, mobile):
        return refuse("验证码错误")
    return ok(view(new_member(name, password=password, email=p.get("email", "").strip(), mobile=mobile)))

def login(p, f):
    m = member_by_name(p.get("username", "").strip())
    password = p.get("password", "").strip().lower()
    if m and m.get("password") and m["password"].lower() == password:
        return ok(view(m))
    return refuse("用户名或密码错误")

def thirdparty(p, f):
    name = p.get("username", "").strip()
    if not name:
        return refuse("用户名不能为空")
    m = member_by_name(name) or new_member(name)
    for src, dst in (("birthday", "birthday"), ("name", "truename"), ("sex", "sex"), ("avatar", "avatar")):
        if p.get(src):
            m[dst] = p[src]
    return ok(view(m))

def member_update(p, f):
    m, token = who(p)
    if not m:
        return refuse("请先登录")
    for src, dst in (("usertruename", "truename"), ("usersex", "sex"), ("userbirthday", "birthday"),
                     ("userphone", "mobile"), ("userqq", "qq"), ("useraddress", "address")):
        if src in p:
            m[dst] = p[src]
    return ok(view(m, token))

def bindmobile(p, f):
    m, token = who(p)
    if not m:
        return refuse("请先登录")
    number = p.get("mobilenumber", "").strip()
    if not sms_ok(p, number):
        return refuse("验证码错误")
    m["mobile"] = number
    return ok(view(m, token))

def getpassword(p, f):
    name, email = p.get("username", "").strip(), p.get("email", "").strip()
    if not name or not email or not any(m["username"] == name and m["email"] == email for m in DB["members"]):
        return refuse("用户名和邮箱不匹配")
    return ok(message="密码已发送到邮箱")

def avatar(p, f):
    m, _ = who(p)
    if not m:
        return refuse("请先登录")
    if "avatar" not in f:
        return refuse("没有上传头像")
    m["avatar"] = "http://api.newsapp.example/upload/avatar/%d.jpg" % m["userid"]
    return ok({"avatar": m["avatar"]})

# ---------------------------------------------------------------- comments
def topic_comments(topicid):
    tid = num(topicid)
    return [c for c in DB["comments"] if c["topicid"] == tid]

def comment_index(p, f):
    return page_of(topic_comments(p.get("topicid")), p)

def comment_comment(p, f):
    m, _ = who(p)
    anonymous = p.get("anonymous", "").strip() == "1"
    if not anonymous and not m:
        return refuse("请先登录")
    tid, text = num(p.get("topicid")), p.get("content", "").strip()
    if tid is None:
        return refuse("topicid 不正确")
    if not text:
        return refuse("评论内容不能为空")
    c = {"commentid": max([x["commentid"] for x in DB["comments"]] + [0]) + 1, "topicid": tid,
         "content": text, "nickname": "匿名" if anonymous else m["username"], "supports": 0, "reports": 0}
    DB["comments"].append(c)
    return ok(c, "评论成功")

def comment_count(key):
    def handler(p, f):
        cid = num(p.get("commentid"))
        c = next((x for x in DB["comments"] if x["commentid"] == cid), None)
        if not c:
            return refuse("评论不存在")
        c[key] = c.get(key, 0) + 1
        return ok({"commentid": cid, "supports": c.get("supports", 0), "reports": c.get("reports", 0)})
    return handler

def changyan(p):
    if p.get("client_id") != DB["changyan_client_id"]:
        return {"error_code": 10207, "error_msg": "client_id error"}
    rows = topic_comments(p.get("topic_id"))
    size, page = max(num(p.get("page_size")) or 10, 1), max(num(p.get("page_no")) or 1, 1)
    return {"cmt_sum": len(rows), "comments": [
        {"comment_id": c["commentid"], "content": c["content"], "nickname": c["nickname"],
         "support_count": c.get("supports", 0)} for c in rows[(page - 1) * size:page * size]]}

# ---------------------------------------------------------------- weather / weibo
def weather_index(p, f):
    return ok([{"weatherid": w["weatherid"], "name": w["name"]} for w in DB["weather"]])

def weather_weather(p, f):
    w = next((x for x in DB["weather"] if x["weatherid"] == p.get("weatherid", "").strip()), None)
    if not w:
        return refuse("城市不存在")
    return ok({"weatherid": w["weatherid"], "cityname": w["name"], "weather": w["weather"],
               "temp": w["temp"], "icon": w["icon"]})

def find_weibo(p):
    return next((w for w in DB["weibo"] if w["id"] == p.get("id", "").strip()), None)

def after_last(rows, p):  # the rows after the one whose id is "lastid" (all of them without one)
    last = p.get("lastid", "").strip()
    ids = [r["id"] for r in rows]
    return rows if not last else rows[ids.index(last) + 1:] if last in ids else []

def weibo_index(p, f):
    return page_of([{k: v for k, v in w.items() if k != "comments"} for w in after_last(DB["weibo"], p)], p)

def weibo_content(p, f):
    w = find_weibo(p)
    return ok({"id": w["id"], "text": w["text"], "time": w["time"]}) if w else refuse("微博不存在")

def weibo_comments(p, f):
    w = find_weibo(p)
    return page_of(after_last(w.get("comments", []), p), p) if w else refuse("微博不存在")

ACTIONS = {
    ("content", "index"): content_index, ("content", "slide"): content_slide,
    ("picture", "index"): listing(2), ("video", "index"): listing(4),
    ("special", "index"): listing(10), ("special", "slide"): special_slide,
    ("live", "index"): listing(11), ("activity", "index"): listing(5),
    ("survey", "index"): listing(7), ("vote", "index"): listing(6),
    ("index", "app"): index_app,
    ("article", "content"): detail(1), ("picture", "content"): detail(2),
    ("link", "content"): detail(3), ("video", "content"): detail(4),
    ("activity", "content"): detail(5), ("vote", "content"): detail(6),
    ("survey", "content"): detail(7), ("special", "content"): detail(10),
    ("live", "content"): detail(11), ("eventlive", "content"): detail(12),
    ("activity", "signup"): activity_signup, ("vote", "vote_seccode"): vote_seccode,
    ("vote", "vote"): vote_vote, ("survey", "answer"): store(7, "answers", "调查不存在", "提交成功"),
    ("activity", "add"): store(5, "signups", "活动不存在", "报名成功"), ("baoliao", "baoliao"): baoliao,
    ("index", "feedback"): feedback, ("upload", "upload"): upload,
    ("member", "sendmessage"): sendmessage, ("member", "register"): register,
    ("member", "login"): login, ("member", "thirdparty"): thirdparty,
    ("member", "update"): member_update, ("member", "bindmobile"): bindmobile,
    ("member", "getpassword"): getpassword, ("member", "avatar"): avatar,
    ("comment", "index"): comment_index, ("comment", "comment"): comment_comment,
    ("comment", "support"): comment_count("supports"), ("comment", "report"): comment_count("reports"),
    ("weather", "index"): weather_index, ("weather", "weather"): weather_weather,
    ("weibo", "index"): weibo_index, ("weibo", "content"): weibo_content,
    ("weibo", "comments"): weibo_comments,
}

# ---------------------------------------------------------------- HTTP
def parse_body(ctype, body):
    """Return (text fields, files) from a multipart or urlencoded body; files: name -> (filename, bytes)."""
    form, files = {}, {}
    lowered = ctype.lower()
    if lowered.startswith("multipart/form-data"):
        m = re.search(r'boundary="?([^";]+)"?', ctype)
        if not m:
            return form, files
        for part in body.split(b"--" + m.group(1).strip().encode())[1:]:
            if part.startswith(b"--"):
                break
            head, _, data = part.partition(b"\r\n\r\n")
            if data.endswith(b"\r\n"):
                data = data[:-2]
            head = head.decode("utf-8", "replace")
            name = re.search(r'\bname="([^"]*)"', head)
            filename = re.search(r'\bfilename="([^"]*)"', head)
            if not name:
                continue
            if filename:
                files[name.group(1)] = (filename.group(1), data)
            else:
                form[name.group(1)] = data.decode("utf-8", "replace")
    elif lowered.startswith("application/x-www-form-urlencoded"):
        form = {k: v for k, v in parse_qsl(body.decode("utf-8", "replace"), keep_blank_values=True)}
    return form, files

class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):  # keep stdout (and stderr) quiet
        pass

    def setup(self):  # a client whose first byte opens a TLS handshake is answered over TLS
        if self.request.recv(1, socket.MSG_PEEK) == b"\x16":
            self.request = TLS.wrap_socket(self.request, server_side=True)
        super().setup()

    def do_CONNECT(self):  # an https proxy's tunnel: the request in it follows the handshake
        self.send_response(200)
        self.end_headers()
        self.setup()
        self.handle_one_request()

    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def answer(self, body):
        url = urlsplit(self.path)  # full URL when used as a proxy, /path?query otherwise
        params = {k: v for k, v in parse_qsl(url.query, keep_blank_values=True)}
        form, files = parse_body(self.headers.get("Content-Type", ""), body)
        params.update(form)
        code, out = 200, None
        with LOCK:
            try:
                if url.path.endswith("index.php"):
                    handler = ACTIONS.get((params.get("controller", ""), params.get("action", "")))
                    out = handler(params, files) if handler else refuse("unknown action")
                elif url.path == "/api/2/topic/comments":
                    out = changyan(params)
                else:
                    code, out = 404, refuse("not found")
            except Exception as exc:  # a bug in the stand-in: still answer in the usual shape
                out = refuse("stand-in error: %r" % exc)
        data = json.dumps(out, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

def main():
    if len(sys.argv) < 2:
        sys.exit("usage: python3 stubs/server.py DATA.json [PORT]")
    with open(sys.argv[1], encoding="utf-8") as fh:
        DB.update(json.load(fh))
    folder = tempfile.mkdtemp(prefix="standin")
    cert, key = os.path.join(folder, "cert.pem"), os.path.join(folder, "key.pem")
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-subj", "/CN=stand-in",
                    "-addext", "subjectAltName=DNS:api.newsapp.example,IP:127.0.0.1", "-keyout", key, "-out", cert],
                   check=True, capture_output=True)
    TLS.load_cert_chain(cert, key)
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2]) if len(sys.argv) > 2 else 0), Handler)
    print("listening on 127.0.0.1:%d\ncertificate %s" % (server.server_address[1], cert), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass

if __name__ == "__main__":
    main()
