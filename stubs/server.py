"""Stand-in for the app's backend API, which cannot be had here (Python 3 standard library, and
Debian's tesseract OCR for the image search).

    python3 stubs/server.py PORT

Listens on 127.0.0.1:PORT. Grades (groups), their lessons and the sign-in's refresh tokens come
from stubs/data.json; uploaded files are kept in memory and served back under files/, the lessons'
sample images from stubs/samples/ under samples/. The question search reads an image's text with
tesseract (or takes the given text) and matches its words against the question bank of data.json
for the grade and subject asked. Token
refresh issues access tokens; every other call (but files/) needs one in the Authorization header,
gateway form (the bare token), else 401. It stands in for the event tracker's API too: the events
posted (one, or a batch under "data") are kept in memory, and GET events lists them for checks. Answers use the backend's envelope {code, status, message,
data}, errors its error body. To add a call: write a handler(req) -> (status, body) and list it in
ROUTES (and in OPEN if it needs no token).
"""
import json
import re
import secrets
import subprocess
import sys
import uuid
from http import HTTPStatus
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit
from urllib.request import urlopen

HERE = Path(__file__).parent
DATA = json.loads((HERE / "data.json").read_text())
TOKENS = set()  # access tokens issued by refresh_token
FILES = {}  # key -> (content type, bytes)
EVENTS = []  # tracker events, as posted


def ok(data):
    return 200, {"code": 200, "status": "OK", "message": "success", "data": data}


def error(status, message, field=""):
    phrase = HTTPStatus(status).phrase
    return status, {"code": status, "status": phrase, "error": phrase, "message": message,
                    "error_description": [{"field": field, "message": message}]}


def groups(req):
    return ok({"groups": [{"displayName": g["displayName"], "serial": g["serial"]} for g in DATA["groups"]]})


def lessons(req):
    serial = req.query.get("groupSerial")
    for group in DATA["groups"]:
        if group["serial"] == serial:
            return ok({"lessons": [dict(lesson, groupSerial=serial,
                                        sampleImageURL=f"http://{req.headers['Host']}/samples/{lesson['sampleFile']}")
                                   for lesson in group["lessons"]]})
    return error(404, f"Grade {serial} not found", "groupSerial")


def upload(req):
    form = req.multipart()
    if "file" not in form:
        return error(400, "file is required", "file")
    name, content_type, content = form["file"]
    filename = Path(form.get("filename", (None, None, b""))[2].decode() or name or "file").name
    key = f"{secrets.token_hex(8)}/{filename}"
    given_type = form.get("contentType", (None, None, b""))[2].decode()
    FILES[key] = (given_type or content_type or "application/octet-stream", content)
    return ok({"s3URL": f"http://{req.headers['Host']}/files/{key}"})


def stored_file(req):
    stored = FILES.get(req.path.removeprefix("files/"))
    return (200, stored) if stored else error(404, "File not found")


def sample_file(req):
    path = HERE / "samples" / Path(req.path).name
    return (200, ("image/png", path.read_bytes())) if path.is_file() else error(404, "File not found")


def words(text):
    return set(re.findall(r"[a-z]{3,}", text.lower()))


MULTI_QUESTION = 993134  # the backend's errorCode for an image holding several questions
NUMBERED = re.compile(r"(?m)^\s*\d+\s*[.)]")  # a line starting a numbered question: "1." or "2)"


def search_question(req):
    image_url, text, ocr_uuid = req.query.get("imageURL"), req.query.get("text", ""), ""
    if image_url:
        try:
            image = urlopen(image_url, timeout=10).read()
        except OSError as e:
            return error(400, f"Image {image_url} could not be fetched: {e}", "imageURL")
        ocr = subprocess.run(["tesseract", "stdin", "stdout"], input=image, capture_output=True, timeout=60)
        if ocr.returncode != 0:
            return error(400, "The image could not be read", "imageURL")
        text, ocr_uuid = ocr.stdout.decode(), str(uuid.uuid4())
        if len(NUMBERED.findall(text)) >= 2 and req.query.get("singleQuestion") != "true":
            status, body = error(400, "Several questions were detected in the image")
            return status, dict(body, errorCode=MULTI_QUESTION, other_errors=[{"field": "ocrUUID", "message": ocr_uuid}])
    elif not text:
        return error(400, "imageURL or text is required", "imageURL")
    grade, subject, found = req.query.get("gradeSerial"), req.query.get("subjectName"), words(text)
    scored = []
    for q in DATA["questions"]:
        if (grade and q["gradeSerial"] != grade) or (subject and q["subject"] != subject):
            continue
        score = len(words(q["contents"]) & found) / len(words(q["contents"]))
        if score >= 0.6:
            scored.append({"serial": q["serial"], "contents": q["contents"], "shortContents": q["contents"][:80],
                           "answers": [q["answer"]], "shortAnswer": q["answer"], "score": round(score, 2),
                           "dataSource": "question-bank"})
    return ok({"searchUUID": str(uuid.uuid4()), "OCRResult": {"text": text, "UUID": ocr_uuid, "options": []},
               "questions": sorted(scored, key=lambda q: -q["score"]), "concepts": [], "conceptSummaries": [],
               "videos": [], "mandatoryFeedback": False, "videoSearchUUID": ""})


def refresh_token(req):
    form = {k: v[0] for k, v in parse_qs(req.body.decode()).items()}
    account = next((a for a in DATA["accounts"] if a["refreshToken"] == form.get("refresh_token")), None)
    if account is None:
        return error(401, "Refresh token is not valid", "refresh_token")
    token = secrets.token_urlsafe(24)
    TOKENS.add(token)
    return ok([{"token": token, "refresh_token": account["refreshToken"], "expires_in": 3600,
                "name": account["name"], "email": account["email"]}])


def track_event(req):
    EVENTS.append(json.loads(req.body))
    return ok(None)


def track_events(req):
    EVENTS.extend(json.loads(req.body)["data"])
    return ok(None)


def tracked_events(req):
    return ok(EVENTS)


ROUTES = {
    ("GET", "new/rubelforum/groups"): groups,
    ("GET", "new/rubelforum/lessons"): lessons,
    ("POST", "file-uploader/upload"): upload,
    ("GET", "files/"): stored_file,
    ("GET", "samples/"): sample_file,
    ("GET", "roboguru-discovery/search/question"): search_question,
    ("POST", "api/v3/auth/refresh-token"): refresh_token,
    ("POST", "event"): track_event,
    ("POST", "events"): track_events,
    ("GET", "events"): tracked_events,
}
OPEN = {stored_file, sample_file, refresh_token, track_event, track_events, tracked_events}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.answer()

    do_POST = do_GET

    def answer(self):
        url = urlsplit(self.path)
        self.path = url.path.lstrip("/")
        self.query = {k: v[0] for k, v in parse_qs(url.query).items()}
        self.body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        route = self.path if (self.command, self.path) in ROUTES else re.sub(r"/.*", "/", self.path)
        handler = ROUTES.get((self.command, route))
        if handler is None:
            status, body = error(404, f"No route {self.command} {self.path}")
        elif handler not in OPEN and self.headers.get("Authorization") not in TOKENS:
            status, body = error(401, "Unauthorized")
        else:
            status, body = handler(self)
        content_type, data = ("application/json", json.dumps(body).encode()) if isinstance(body, dict) else body
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def multipart(self):
        """The form's parts: name -> (file name, content type, bytes)."""
        boundary = self.headers.get_param("boundary").encode()
        parts = {}
        for part in self.body.split(b"--" + boundary)[1:-1]:
            head, _, content = part[2:-2].partition(b"\r\n\r\n")
            head = head.decode()
            name = re.search(r'name="([^"]*)"', head).group(1)
            filename = re.search(r'filename="([^"]*)"', head)
            content_type = re.search(r"(?i)content-type: *(\S+)", head)
            parts[name] = (filename and filename.group(1), content_type and content_type.group(1), content)
        return parts


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
