#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here.

A small HTTP server answering every path of app.taltavan.service.ApiService (each path named after its
method) from its own in-memory state, seeded from api_seed.json beside this file (or --seed FILE).
Requests change the state: toggles (follow, block, hide age or city ...) show in later calls, lists are
paged by the page/offset/lastId and limit arguments the app sends, multipart uploads are kept and served
back under /uploads/. The media that it lists (relative paths such as avatar/1.png) go out as URLs on the
request's host, where it serves a small generated file for each: a solid-colour PNG for an image, a
placeholder for a video. A request it can't serve gets a 4xx status with a {"reason": ...} body.

    python3 stubs/api_server.py [--port 8089] [--host 127.0.0.1] [--seed stubs/api_seed.json]
"""
import argparse, datetime, email.parser, email.policy, json, os, re, struct, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

S = {}                     # the state
LOCK = threading.Lock()
MEDIA = re.compile(r"^[a-z]+/[\w-]+\.(png|jpg|mp4)$")   # a listed media file's path


class Fail(Exception):
    def __init__(self, status, reason, **more):
        super().__init__(reason)
        self.status, self.body = status, dict(reason=reason, **more)


def load(path):
    """Reads the seed; a {"count": n, "item": {...}} entry becomes n items, newest first, with ids n..1
    ("{i}" = id, "{r}" = position from 1, "{date}" = today minus the position's days)."""
    with open(path) as f:
        seed = json.load(f)
    today = datetime.date.today()

    def fill(v, i, r):
        if isinstance(v, dict):
            return {k: fill(x, i, r) for k, x in v.items()}
        if v == "{i}" or v == "{r}":
            return i if v == "{i}" else r
        if isinstance(v, str):
            return v.format(i=i, r=r, date=(today - datetime.timedelta(days=r - 1)).isoformat())
        return v

    for k, v in seed.items():
        if isinstance(v, dict) and set(v) == {"count", "item"}:
            seed[k] = [dict(fill(v["item"], v["count"] - r + 1, r), id=v["count"] - r + 1) for r in range(1, v["count"] + 1)]
    seed["uploads"] = {}
    S.clear()
    S.update(seed)


# ---- arguments -----------------------------------------------------------------------------------------

def arg(q, name, kind=int, required=True):
    v = q.get(name)
    if v is None or v == "":
        if required:
            raise Fail(400, "missing " + name)
        return None
    if kind is bool:
        if str(v).lower() not in ("true", "false"):
            raise Fail(400, "%s must be true or false" % name)
        return str(v).lower() == "true"
    try:
        return kind(v)
    except (TypeError, ValueError):
        raise Fail(400, "bad %s: %s" % (name, v))


def find(coll, ident, what=None):
    for x in S[coll]:
        if str(x["id"]) == str(ident):
            return x
    raise Fail(404, "unknown %s %s" % (what or coll.rstrip("s"), ident))


def new_id(coll):
    return max([x["id"] for x in S[coll]] or [0]) + 1


def ok(message):
    return {"message": message}


def absolute(v, base):
    """The reply with each media path in it as a URL under base."""
    if isinstance(v, dict):
        return {k: absolute(x, base) for k, x in v.items()}
    if isinstance(v, list):
        return [absolute(x, base) for x in v]
    return base + v if isinstance(v, str) and MEDIA.match(v) else v


def media(path):
    """A media path's file: a 48 x 48 PNG of one colour (from the path) for an image, else a placeholder."""
    if path.endswith(".mp4"):
        return "video/mp4", b"placeholder video " + path.encode()
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    row = b"\0" + struct.pack(">I", zlib.crc32(path.encode()))[:3] * 48
    return "image/png", (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 48, 48, 8, 2, 0, 0, 0))
                         + chunk(b"IDAT", zlib.compress(row * 48)) + chunk(b"IEND", b""))


def direct_chat(key, ident):
    """The id of this account's direct chat with the user (key "userId") or streamer ("streamerId"); None if none."""
    return next((c["id"] for c in S["chats"] if c.get(key) == ident and c["type"] == "DIRECT"), None)


def person(x, coll):
    """A user or streamer (a referred one too) as this account sees it: with its relations to it and its chat."""
    if coll == "users":
        return dict(x, followed=x["id"] in S["followedUsers"], tagged=x["id"] in S["tags"],
                    chatId=direct_chat("userId", x["id"]))
    if coll == "streamers":
        return dict(x, followed=x["id"] in S["followedStreamers"], blocked=x["id"] in S["blocked"],
                    hidden=x["id"] in S["hidden"], tagged=x["id"] in S["tags"], chatId=direct_chat("streamerId", x["id"]))
    if coll == "referrals" and x["type"] == "STREAMER":
        return dict(x, chatId=direct_chat("streamerId", x["id"]))
    return x


# ---- lists ---------------------------------------------------------------------------------------------

def page(items, q, paging, limit=None):
    """One page of items: by page number, by offset, after the id lastId (ids falling) or from a date down."""
    limit = arg(q, "limit") if "limit" in q or not limit else limit
    if paging == "page":
        p = arg(q, "page" if "page" in q else "pageNumber")
        return items[p * limit:(p + 1) * limit]
    if paging == "offset":
        o = arg(q, "offset")
        return items[o:o + limit]
    if paging == "lastId":
        last = arg(q, "lastItemId" if "lastItemId" in q else "lastId")
        return [x for x in sorted(items, key=lambda x: -x["id"]) if last <= 0 or x["id"] < last][:limit]
    d = arg(q, "date", str)
    return [x for x in items if x["date"] <= d][:limit]


# path: (collection, paging, filters {field: query name, "~field" = contains, "=field" = fixed value},
#        sort field (descending), fixed limit when the app sends none)
LISTS = {
    "getAvatars": ("avatars",), "getBonusBanners": ("bonusBanners",), "getInterestList": ("interests",),
    "getLanguageList": ("languages",), "getStreamerBonusCards": ("bonusCards",), "getMissCalledList": ("missedCalls",),
    "getTicketsTopicList": ("ticketTopics",),
    "getBroadcastChat": ("broadcasts",), "getAgentBroadcastChat": ("agentBroadcasts",),
    "getAgentImportantNotification": ("agentNotifications", None, {"=important": True}),
    "getVipTopUpPans": ("vipPlans",), "getTopUpPans": ("topUpPlans",), "getUpiPaymentOptionsList": ("upiOptions",),
    "getActivePayouts": ("payouts", None, {"=status": "PENDING"}), "fetchPendingProfilePic": ("pendingProfilePics",),
    "getUnblockUserRequest": ("unblockRequests",),
    "getStreamerReferralList": ("referrals", None, {"=type": "STREAMER"}),
    "getStreamerReferralListOfStreamers": ("referrals", None, {"=type": "STREAMER"}),
    "getAgentReferralList": ("referrals", None, {"=type": "AGENT"}),
    "getStreamerReferralListOfAgents": ("referrals", None, {"=type": "AGENT"}),
    "getWalletLog": ("walletLog", "page"), "getFollowers": ("followers", "page"),
    "getUnconvertedLog": ("unconvertedLog", "page"),
    "getTopFan": ("topFans", "page", {"streamerId": "streamerId"}, "beans"),
    "getMyFavoriteUser": ("favorites", "offset"),
    "getWithdrawLog": ("withdrawLog", "lastId"), "getGameTransactionLogs": ("gameTransactionLogs", "lastId"),
    "getLogList": ("logs", "lastId"), "getLogAfterPage": ("logs", "lastId"), "getNewUsersList": ("users", "lastId"),
    "getStreamerCallList": ("callLog", "lastId"),
    "getStreamerMediaList": ("media", "lastId", {"type": "type", "=ownerId": "me"}, None, 20),
    "getStreamerMediaListForUser": ("media", "lastId", {"type": "type", "ownerId": "streamerId"}, None, 20),
    "getDailyEarning": ("dailyEarning", "date"),
    "getThisWeekPopularStreamerForStreamerList": ("streamers", "offset", {}, "weekScore"),
    "getLastWeekPopularStreamerForStreamerList": ("streamers", "offset", {}, "lastWeekScore"),
    "getThisWeekPopularLivestreamStreamerForStreamerList": ("streamers", "offset", {}, "liveScore"),
    "getLastWeekPopularLivestreamStreamerForStreamerList": ("streamers", "offset", {}, "lastWeekScore"),
    "getThisWeekPopularStreamerList": ("streamers", "offset", {}, "weekScore"),
    "getLastWeekPopularStreamerList": ("streamers", "offset", {}, "lastWeekScore"),
    "getPopularStreamersLeaderboard": ("streamers", None, {}, "weekScore", 10),
    "getSearchedUsersList": ("users", None, {"~name": "keyword"}),
    "getMyStreamers": ("streamers", None, {"~name": "query"}),
    "getPopularLanguageList": ("languages", None, {"~name": "filter"}),
    "fetchTopSpenders": ("topSpenders", None, {"filter": "filter"}, "beans"),
    "getMyTickets": ("tickets", None, {"status": "status"}),
    "getUnConverted": ("unconverted", None, {"day": "day"}),
    "getVideoList": ("videos", None, {"type": "type"}),
    "getLiveStreamList": ("livestreams", "lastId"), "getSuperPkStreamers": ("streamers", None, {"=online": True}),
    "searchSuperPkStreamers": ("streamers", None, {"~name": "query"}),
    "fetchHelpVideos": ("videos", None, {"type": "type", "day": "day"}),
}
# lists made of the ids in a set of this account: path -> (id set, collection)
ID_LISTS = {"getBlockedUser": ("blocked", "streamers"), "getBlockedUserV1": ("blocked", "streamers"),
            "getBlockedByUser": ("blockedBy", "streamers"), "getHiddenUserList": ("hidden", "streamers"),
            "getProfileInterest": ("profileInterests", "interests"), "getLanguagesForHelp": (None, "languages"),
            "getMySubAgents": ("subAgents", "referrals")}
ID_PAGING = {"getBlockedUserV1": "page", "getHiddenUserList": "offset"}


def get_list(path, q):
    coll, paging, where, sort, limit = (LISTS[path] + (None,) * 4)[:5]
    items = S[coll]
    for field, name in (where or {}).items():
        if field[0] == "=":
            items = [x for x in items if x.get(field[1:]) == (S["me"]["id"] if name == "me" else name)]
            continue
        value = arg(q, name, str)
        if field[0] == "~":
            items = [x for x in items if value.lower() in str(x.get(field[1:], "")).lower()]
        else:
            items = [x for x in items if str(x.get(field)) == value]
    if sort:
        items = sorted(items, key=lambda x: -x[sort])
    if paging:
        items = page(items, q, paging, limit)
    else:
        n = next((arg(q, k) for k in ("limit", "size") if k in q), limit)
        items = items[:n] if n else items
    return [person(x, coll) for x in items]


def get_id_list(path, q):
    ids, coll = ID_LISTS[path]
    ids = S[ids] if ids else S["helpLanguages"].get(arg(q, "type", str), [])
    items = [person(x, coll) for x in S[coll] if x["id"] in ids]
    return page(items, q, ID_PAGING[path]) if path in ID_PAGING else items


# ---- state objects -------------------------------------------------------------------------------------

def metadata(q):
    if S["me"].get("deleted"):
        raise Fail(401, "account deleted")
    uid = arg(q, "userId", str, False)
    user = dict(S["me"], followersCount=len(S["followers"]),
                interests=[x for x in S["interests"] if x["id"] in S["profileInterests"]],
                languages=[{"id": i, "language": find("languages", i)["name"], "primaryLanguage": n == 0}
                           for n, i in enumerate(S["myLanguages"])]) if uid in (None, str(S["me"]["id"])) \
        else person(find("users", uid), "users")
    return dict(S["metadata"], user=user, role=arg(q, "role", str), balance=S["wallet"]["beans"])


def wallet(q):
    return dict(S["wallet"], vip=S["me"]["vip"])


def keyed(key, name):
    def get(q):
        v = S[key].get(arg(q, name, str))
        if v is None:
            raise Fail(404, "unknown %s %s" % (name, q.get(name)))
        return v
    return get


def earning(q):
    """The days' earnings from start to end, as a list (the app reads the reply as one)."""
    start, end = arg(q, "start", str), arg(q, "end", str)
    return [x for x in S["dailyEarning"] if start <= x["date"] <= end]


def stats(key):
    return lambda q: {"today": S["dailyEarning"][0][key], "week": sum(x[key] for x in S["dailyEarning"][:7]),
                      "month": sum(x[key] for x in S["dailyEarning"][:30])}


def month_breakup(q):
    m = arg(q, "month", str)
    days = [x for x in S["dailyEarning"] if x["date"].startswith(m)]
    return {"month": m, "beans": sum(x["beans"] for x in days), "calls": sum(x["calls"] for x in days)}


def contract(q):
    """A contract that waits for an agency answers code 100, which the app shows as the agency loading."""
    if S["contract"]["agency"] is None:
        raise Fail(409, "the agency has not answered yet", code="100")
    return S["contract"]


def video_detail(q):
    """A call's details: its chat, this account as the streamer, and the user (userId, else the call callId's,
    else that of the call joined last, else the latest call's)."""
    call = find("callLog", q["callId"], "call") if q.get("callId") else None
    joined = S.get("videoCallJoins")
    user = find("users", arg(q, "userId", int, False) or (call or (joined[-1] if joined else S["callLog"][0]))["userId"])
    chat = next((c for c in S["chats"] if c.get("userId") == user["id"]), None)
    return {"callId": arg(q, "callId", int, False), "chatDetails": chat and {"id": chat["id"]},
            "streamerDetails": {"id": S["me"]["id"], "name": S["me"]["nickName"]},
            "userDetails": {"id": user["id"], "name": user["name"]}}


def own_profile(q):
    """This account's profile, from its own record: its nickname and description as a streamer's name and bio."""
    if arg(q, "streamerId") != S["me"]["id"]:
        raise Fail(404, "no profile of %s" % q["streamerId"])
    return dict(S["me"], name=S["me"]["nickName"], bio=S["me"].get("description"))


def payment_methods(q):
    minutes = arg(q, "requestMinutes", int, False)
    return {"methods": [x for x in S["paymentMethods"] if minutes is None or x["minMinutes"] <= minutes],
            "requestMinutes": minutes}


GETS = {
    "getUserDetails": metadata, "getUserWalletBalance": wallet,
    "getUnconvertedBalance": lambda q: {"beans": S["wallet"]["unconverted"]},
    "getStreamerDetails": lambda q: person(find("streamers", arg(q, "streamerId")), "streamers"),
    "getStreamerProfile": own_profile,
    "getUserDetailsForStreamer": lambda q: person(find("users", arg(q, "streamerId")), "users"),
    "getSearchedUserInfo": lambda q: person(find("users", arg(q, "userId")), "users"),
    "getSupportChatDetails": lambda q: find("chats", arg(q, "supportChatId")),
    "getOnboardingSelfieVideo": lambda q: find("selfieVideos", arg(q, "id", str), "video"),
    "getStreamerLanguageTestQuestions": lambda q: {"streamerId": find("streamers", arg(q, "streamerId"))["id"],
                                                   "questions": [l["name"] for l in S["languages"] if l["id"] in S["myLanguages"]]},
    "getStreamersOnlineStatus": lambda q: [{"id": x["id"], "online": x["online"]} for x in S["streamers"]
                                           if x["id"] in S["followedStreamers"]],
    "getLevelDetails": keyed("levels", "level"),
    "getAssignedConditions": keyed("conditions", "exId"),
    "getBonusDetails": lambda q: dict(keyed("bonus", "currency")(q), currency=q["currency"], timezone=arg(q, "timezone", str)),
    "getEarningBreakUp": month_breakup, "getStreamerEarning": earning,
    "getStreamerEarningsStat": stats("beans"), "getStreamerEarningsStatForLivestream": stats("calls"),
    "getAllowedPaymentMethodV3": payment_methods,
    "getApplicationFee": lambda q: S["applicationFee"], "getVitokSupportServiceData": lambda q: S["support"],
    "getWithdrawProgress": lambda q: dict(S["withdrawProgress"], beans=S["wallet"]["beans"]),
    "getContract": contract, "getLiveStreamStatus": lambda q: dict(S["liveStatus"], online=S["me"]["online"]),
    "getLiveDurationTime": lambda q: {"minutesToday": S["liveStatus"]["minutesToday"]},
    "getTokenForBeautyVideo": lambda q: {"token": "beauty-%d-%d" % (S["me"]["id"], len(S["uploads"]))},
    "getAgentSupportNotification": lambda q: {"groups": S["chats"]},
    "getImageQuizList": lambda q: {"questions": S["quizzes"]},
    "getVideoDetailsWithDelay": video_detail, "getCallVideoDetails": video_detail, "getStreamVideoDetails": video_detail,
    "getVideoDetails": video_detail, "refreshVideoDetails": video_detail, "fetchVideoDetail": video_detail,
    "getLiveStream": lambda q: find("livestreams", arg(q, "streamId")),
}


# ---- changes -------------------------------------------------------------------------------------------

# path: (me field, value): a fixed value, "body", or the query argument(s) (name, type[, required]) it comes
# from; several arguments make a dict
SETS = {
    "hideCity": ("hideCity", True), "showCity": ("hideCity", False), "hideAge": ("hideAge", ("hide", bool)),
    "goOnline": ("online", True), "goOffline": ("online", False), "logOut": ("loggedOut", True),
    "deleteUserAccount": ("deleted", True),
    "noCallsDuringLivestream": ("noCallsDuringLivestream", ("value", bool)),
    "onlyPremiumUserCall": ("onlyPremiumCall", ("onlyPremium", bool)), "setRandomCall": ("randomCall", ("enable", bool)),
    "setVoiceCallCheckBox": ("voiceCallChecked", ("checked", bool)), "sendReferrer": ("referrer", ("referrer", str)),
    "updateAuditionVideoUrl": ("auditionVideoUrl", ("videoUrl", str)), "updateIdProofVideoUrl": ("idProofVideoKey", ("key", str)),
    "updateNickName": ("nickName", ("nickName", str)),
    "applyStreamerKycForAnonymous": ("kycAnonymousId", ("id", str)),
    "updateBankDetails": ("bank", ("accountNumber", str), ("ifsc", str)),
    "uploadUpiPaymentSS": ("upiPayment", ("agentUserId", str), ("screenshot", str, False)),
    "setAudioVideoSelectionChoice": ("avSelection", "body"), "applyForStreamer": ("streamerApplication", "body"),
    "verifyEmail": ("login", "body"),
}
# path: (id set, query argument, add or remove, collection that must hold the id)
TOGGLES = {
    "followStreamer": ("followedStreamers", "streamerId", True, "streamers"),
    "unfollowStreamer": ("followedStreamers", "streamerId", False, "streamers"),
    "followUser": ("followedUsers", "userId", True, "users"), "unfollowUser": ("followedUsers", "userId", False, "users"),
    # a user's id too (the details screen blocks, hides and tags users); every streamer's id is a user's
    "blockStreamer": ("blocked", "streamerId", True, "users"), "unblockStreamer": ("blocked", "streamerId", False, "users"),
    "hideStreamer": ("hidden", "streamerId", True, "users"), "unhideStreamer": ("hidden", "streamerId", False, "users"),
    "markChatImportant": ("importantChats", "roomId", True, "chats"),
    "markChatNotImportant": ("importantChats", "roomId", False, "chats"),
    "addInterest": ("profileInterests", "interestId", True, "interests"),
    "removeInterest": ("profileInterests", "id", False, "interests"),
    "addLanguage": ("myLanguages", "language", True, "languages"), "removeLanguage": ("myLanguages", "id", False, "languages"),
    "addTag": ("tags", "streamerId", True, "users"), "removeTag": ("tags", "tagId", False, "users"),
}
# path: (collection, query argument of the id) — removes that item
DELETES = {"deleteMedia": ("media", "mediaId"), "deleteTicket": ("tickets", "ticketId"), "deleteChat": ("chats", "chatId"),
           "deletePendingProfilePic": ("pendingProfilePics", "picId"), "removeReferral": ("referrals", "id"),
           "streamerUnblockRequestReject": ("unblockRequests", "blockedUserProfileId")}
# path: (collection, {query argument: its type}, fixed fields ("me" = this account's id), body fields it
# needs) — appends the body and the arguments as a new item
APPENDS = {
    "raiseTicket": ("tickets", {}, {"status": 0}, ("topicId", "text")),
    "submitVideoCallError": ("callErrors", {}, {}, ("reason",)),
    "sendInterestRequestForMigration": ("interestRequests", {"interestName": str}),
    "sendUnblockRequestToStreamer": ("myUnblockRequests", {"streamerId": int, "type": str}),
    "pingAiLangCallDetails": ("aiCalls", {"userId": int}),
    "pickAiVerificationCall": ("aiCalls", {"sessionId": str, "userId": int}),
    "userJoinVideoCall": ("videoCallJoins", {"userId": int}),
    "acceptPkBattle": ("pkBattles", {"roomId": str, "opponentId": str}),
}
# path: {query argument: (collection that must hold its id, what the id names)}, checked before an append
KNOWN = {"userJoinVideoCall": {"userId": ("users", "user")},
         "acceptPkBattle": {"roomId": ("livestreams", "room"), "opponentId": ("streamers", "opponent")}}


def spend(beans, what):
    if beans > S["wallet"]["beans"]:
        raise Fail(400, "not enough beans for " + what)
    S["wallet"]["beans"] -= beans
    S["walletLog"].insert(0, {"id": new_id("walletLog"), "amount": -beans, "type": what,
                              "date": datetime.date.today().isoformat()})


def request_gift(q, body):
    """A gift asked of a user (requestGift: id, userId[, livestreamId]) or of a livestream's viewers."""
    live = arg(q, "livestreamId", int, "userId" not in q)
    item = {"id": new_id("giftRequests"), "giftId": find("gifts", arg(q, "giftId" if "giftId" in q else "id"))["id"],
            "userId": find("users", arg(q, "userId"))["id"] if "userId" in q else None,
            "livestreamId": find("livestreams", live)["id"] if live is not None else None}
    S["giftRequests"].append(item)
    return ok("gift request %d sent" % item["id"])


def send_gift(q, body):
    gift = find("gifts", arg(q, "giftId"))
    to = find("users", arg(q, "toUserId"))
    amount, live = arg(q, "amount"), arg(q, "livestreamId", int, False)
    spend(gift["price"] * amount, "GIFT")
    return ok("sent %d %s to %s%s" % (amount, gift["name"], to["name"],
                                      " in " + find("livestreams", live)["title"] if live is not None else ""))


def withdraw(q, body):
    amount = arg(q, "amount")
    spend(amount, "WITHDRAW")
    S["withdrawLog"].insert(0, {"id": new_id("withdrawLog"), "amount": amount, "status": "PENDING",
                                "date": datetime.date.today().isoformat()})
    return ok("withdrawal of %d requested" % amount)


def purchase_talktime(q, body):
    minutes = arg(q, "talktime")
    spend(minutes * S["wallet"]["beansPerTalktimeMinute"], "TALKTIME")
    S["wallet"]["talktime"] += minutes
    return wallet(q)


def say_hi(uid, coll):
    """Opens (or finds) the chat with that user or streamer and adds a "Hi" to it: answers that message."""
    other, key = find(coll, uid), "userId" if coll == "users" else "streamerId"
    chat = direct_chat(key, other["id"])
    chat = find("chats", chat) if chat else None
    if chat is None:
        chat = {"id": new_id("chats"), key: other["id"], "type": "DIRECT", "messages": []}
        S["chats"].append(chat)
    chat["messages"].append({"id": len(chat["messages"]) + 1, "chatId": chat["id"], "senderId": S["me"]["id"],
                             "receiverId": other["id"], "message": "Hi", "messageType": "TEXT",
                             "replyMessageId": None, "replyMessageText": None, "replyMessageType": None,
                             "replyMessageSenderName": None})
    return chat["messages"][-1]


def claim_bonus(q, body):
    card = next((c for c in S["bonusCards"] if c["streamerId"] == arg(q, "streamerId")), None)
    if card is None or card["claimed"]:
        raise Fail(400 if card else 404, "no bonus to claim for streamer %s" % q["streamerId"])
    card["claimed"] = True
    S["wallet"]["beans"] += card["beans"]
    return ok("claimed %d beans" % card["beans"])


def accept_unblock(q, body):
    sid = arg(q, "streamerId")
    req = next((r for r in S["unblockRequests"] if r["streamerId"] == sid), None)
    if req is None:
        raise Fail(404, "no unblock request from %d" % sid)
    S["unblockRequests"].remove(req)
    S["blocked"] = [b for b in S["blocked"] if b != sid]
    return ok("unblocked %d" % sid)


def transfer_beans(q, body):
    provider = arg(q, "providerId")
    beans = S["wallet"]["beans"]
    spend(beans, "AGENCY %d" % provider)
    return ok("moved %d beans to agency %d" % (beans, provider))


def set_avatar(q, body):
    S["me"]["avatar"] = find("avatars", arg(q, "streamerAvatarId"))["url"]
    return ok("avatar " + S["me"]["avatar"])


def kyc(q, body):
    need(body, "email", "phone", "userId")
    S["kyc"] = dict(body, status="PENDING")
    return ok("kyc submitted")


def extract_id(q, body):
    number = arg(q, "idNumber", str)
    # A picture of a card sent to the file store reads as the first card on record.
    if number.rsplit("/uploads/", 1)[-1] in S["uploads"]:
        number = next(iter(S["idProofs"]))
    if number not in S["idProofs"]:
        raise Fail(404, "id number %s not found" % number)
    return dict(S["idProofs"][number], idNumber=number)


def training_videos(q, body):
    """The training (or help) video of the day."""
    if not isinstance(body, list):
        raise Fail(400, "body must be a list")
    kind = "TRAINING" if arg(q, "isTraining", bool) else "HELP"
    video = next((v for v in S["videos"] if v["type"] == kind and v["day"] == arg(q, "day")), None)
    if video is None:
        raise Fail(404, "no %s video for day %s" % (kind.lower(), q["day"]))
    return video


def update_languages(q, body):
    """Sets this account's languages to the ids of the body's languages, the first the primary one."""
    need(body, "languages")
    if not body["languages"]:
        raise Fail(400, "missing languages")
    S["myLanguages"] = [find("languages", i)["id"] for i in body["languages"]]
    return ok("languages set to %s" % json.dumps(S["myLanguages"]))


def av_switch(q, body):
    """A switch between audio and video asked in the call callId (one of the call log's): answers the request kept."""
    item = {"id": new_id("avSwitchRequests"), "callId": find("callLog", arg(q, "callId"), "call")["id"]}
    S["avSwitchRequests"].append(item)
    return item


def add_media(q, body):
    """A media post: each of its images (type 1) and videos (type 2), comma-joined URLs, joins this account's
    media with the post's other fields."""
    need(body)
    urls = [(kind, u) for kind, key in ((1, "images"), (2, "videos")) for u in (body.get(key) or "").split(",") if u]
    if not urls:
        raise Fail(400, "missing images")
    for kind, url in urls:
        S["media"].append(dict(body, id=new_id("media"), ownerId=S["me"]["id"], type=kind, url=url))
    return ok("%d media added" % len(urls))


def update_images(q, body):
    need(body, "imageUrl", "imageType")
    S["me"][body["imageType"]] = body["imageUrl"]
    return dict(S["me"])


def profile_update(q, body):
    need(body, "description")
    S["me"].update(body)
    return ok("profile updated")


def join_live(q, body):
    live = find("livestreams", arg(q, "roomId"))
    if S["me"]["id"] not in live["viewers"]:
        live["viewers"].append(S["me"]["id"])
    return live


def live_stream(change):
    """Changes the livestream that streamId names (refresh, status, thumbnail)."""
    def run(q, body):
        live = find("livestreams", arg(q, "streamId"))
        change(live, q)
        return ok("livestream %d: %s" % (live["id"], json.dumps(live)))
    return run


def call_message(q, body):
    need(body, "chatId", "message", "senderId")
    chat = find("chats", body["chatId"])
    chat["messages"].append({"id": len(chat["messages"]) + 1, "chatId": chat["id"], "senderId": body["senderId"],
                             "message": body["message"].get("text"), "messageType": "TEXT"})
    return ok("message %d sent" % chat["messages"][-1]["id"])


def reinitiate(q, body):
    S["contract"].update(status="PENDING", agency=None)
    return ok("contract reinitiated")


def update_level(q, body):
    level = arg(q, "level")
    if level not in [x["level"] for x in S["levels"]["STREAMER"]]:
        raise Fail(400, "unknown level %d" % level)
    S["me"]["level"] = level
    return ok("level set to %d" % level)


def clear(coll):
    def run(q, body):
        n = len(S[coll])
        S[coll] = []
        return ok("deleted %d" % n)
    return run


def upload(q, body):
    if not q.get("_uploads"):
        raise Fail(400, "missing file")
    return {"url": q["_uploads"][0]}


POSTS = {
    "sendGift": send_gift, "requestGift": request_gift, "requestGiftInLivestream": request_gift, "withdrawAmount": withdraw, "purchaseTalktime": purchase_talktime,
    "sendHiMessage": lambda q, b: say_hi(arg(q, "toUserId"), "users"),
    "sendHiStreamerMessage": lambda q, b: say_hi(arg(q, "streamerId"), "streamers"),
    "claimBonusForStreamer": claim_bonus, "streamerUnblockRequestAccept": accept_unblock,
    "transferBeansToAgency": transfer_beans, "setAvatarForStreamer": set_avatar, "applyStreamerKyc": kyc,
    "extractIdProof": extract_id, "fetchTrainingVideoList": training_videos, "addMediaFile": add_media, "updateImages": update_images,
    "streamerProfileUpdate": profile_update, "joinLiveStream": join_live, "reinitiateContract": reinitiate,
    "refreshLiveStream": live_stream(lambda live, q: live.update(refreshedAt=datetime.datetime.now().isoformat())),
    "updateLiveStreamStatus": live_stream(lambda live, q: live.update(live=not live.get("live", True))),
    "uploadLiveStreamThumbnail": live_stream(lambda live, q: live.update(thumbnail=arg(q, "thumbnail", str))),
    "sendVideoCallMessage": call_message, "addLanguageV2": update_languages, "requestAudioVideoSwitch": av_switch,
    "deleteGameTransactions": clear("gameTransactionLogs"), "deleteTransactionLogs": clear("walletLog"),
    "upload": upload, "updateLevel": update_level,
}


def need(body, *fields):
    if not isinstance(body, dict):
        raise Fail(400, "missing body")
    for f in fields:
        if body.get(f) in (None, ""):
            raise Fail(400, "missing " + f)


def change(path, q, body):
    if path in SETS:
        field, *values = SETS[path]
        got = [body if v == "body" else arg(q, *v) if isinstance(v, tuple) else v for v in values]
        S["me"][field] = got[0] if len(got) == 1 else {v[0]: x for v, x in zip(values, got)}
        return ok("%s set to %s" % (field, json.dumps(S["me"][field])))
    if path in TOGGLES:
        key, name, on, coll = TOGGLES[path]
        ident = find(coll, arg(q, name))["id"]
        S[key] = [x for x in S[key] if x != ident] + ([ident] if on else [])
        return ok("%d %s %s" % (ident, "added to" if on else "removed from", key))
    if path in DELETES:
        coll, name = DELETES[path]
        S[coll].remove(find(coll, arg(q, name)))
        return ok("deleted %s %s" % (coll, q[name]))
    if path in APPENDS:
        coll, names, extra, needs = (APPENDS[path] + ({}, ()))[:4]
        if needs:
            need(body, *needs)
        item = dict(body if isinstance(body, dict) else {}, **{k: S["me"]["id"] if v == "me" else v for k, v in extra.items()})
        item.update({n: arg(q, n, t) for n, t in names.items()})
        for n, (known, what) in KNOWN.get(path, {}).items():
            find(known, item[n], what)
        S.setdefault(coll, [])
        item["id"] = new_id(coll)
        S[coll].append(item)
        return ok("%s %d added" % (coll, item["id"]))
    return POSTS[path](q, body)


# ---- HTTP ----------------------------------------------------------------------------------------------

GET_PATHS = set(LISTS) | set(ID_LISTS) | set(GETS)
POST_PATHS = set(SETS) | set(TOGGLES) | set(DELETES) | set(APPENDS) | set(POSTS)


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, obj, ctype="application/json"):
        data = obj if isinstance(obj, bytes) else json.dumps(obj).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def serve(self, post):
        url = urlsplit(self.path)
        path, q = url.path.strip("/"), dict(parse_qsl(url.query))
        try:
            with LOCK:
                if not post and path.startswith("uploads/") and path[8:] in S["uploads"]:
                    ctype, data = S["uploads"][path[8:]]
                    return self.reply(200, data, ctype)
                if not post and MEDIA.match(path):
                    ctype, data = media(path)
                    return self.reply(200, data, ctype)
                if path not in (POST_PATHS if post else GET_PATHS):
                    raise Fail(404 if path not in GET_PATHS | POST_PATHS else 405, "no %s %s" % (self.command, path))
                base = "http://%s/" % self.headers.get("Host", "%s:%d" % self.server.server_address[:2])
                if not post:
                    return self.reply(200, absolute(get_list(path, q) if path in LISTS else
                                                    get_id_list(path, q) if path in ID_LISTS else GETS[path](q), base))
                out = change(path, q, self.body(q))
                if q.get("_uploads") and "message" in out:
                    out["message"] = " ".join(q["_uploads"])
                return self.reply(200, absolute(out, base))
        except Fail as f:
            self.reply(f.status, f.body)
        except Exception as e:
            self.reply(500, {"reason": "%s: %s" % (type(e).__name__, e)})

    def body(self, q):
        """The JSON body, or a multipart body's fields, which also join the query; its files are kept and
        stand in it as their URLs (which a successful reply's message then gives)."""
        data = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        ctype = self.headers.get("Content-Type", "")
        if ctype.startswith("multipart/"):
            msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + data)
            fields, urls = {}, []
            for part in msg.iter_parts():
                name, content = part.get_param("name", header="content-disposition"), part.get_payload(decode=True)
                if part.get_filename():
                    key = "%d-%s" % (len(S["uploads"]) + 1, os.path.basename(part.get_filename()))
                    S["uploads"][key] = (part.get_content_type(), content)
                    fields[name] = "http://%s:%d/uploads/%s" % (*self.server.server_address[:2], key)
                    urls.append(fields[name])
                else:
                    fields[name] = content.decode()
            q.update(fields, _uploads=urls)
            return fields
        if not data:
            return None
        try:
            return json.loads(data)
        except ValueError:
            raise Fail(400, "body is not JSON")

    def do_GET(self):
        self.serve(False)

    def do_POST(self):
        self.serve(True)


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8089)
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--seed", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_seed.json"))
    args = parser.parse_args()
    load(args.seed)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("API stand-in on http://%s:%d/" % (args.host, args.port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
