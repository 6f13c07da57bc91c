'use strict';
// Small working replacement of the FaceHub backend: HTTPS endpoints and socket.io signaling
// (namespaces "/" and "/room") on one TLS server. The data comes from data.json; the media server's
// part (SDP answers) is computed from each offer. See the README, "The backend replacement".
//   node server.js [--port N] [--bind ADDR] [--media-host HOST[:PORT]] [--data FILE] [--quiet]
// Env: PORT, BIND, MEDIA_HOST, DATA, QUIET=1. Without a port it takes 443, or 8443 when 443 is taken.
const fs = require('fs');
const path = require('path');
const https = require('https');
const crypto = require('crypto');
const { Server } = require('socket.io');

const opt = (name, env, def) => {
  const i = process.argv.indexOf('--' + name);
  if (i > 0) return process.argv[i + 1] === undefined || process.argv[i + 1].startsWith('--') ? true : process.argv[i + 1];
  return process.env[env] !== undefined && process.env[env] !== '' ? process.env[env] : def;
};
const here = (f) => path.join(__dirname, f);
const PORT = opt('port', 'PORT', null);
const BIND = opt('bind', 'BIND', '127.0.0.1');
const QUIET = opt('quiet', 'QUIET', false);
const data = JSON.parse(fs.readFileSync(opt('data', 'DATA', here('data.json')), 'utf8'));
let mediaHost = opt('media-host', 'MEDIA_HOST', 'media.callhost.example');
const log = (...a) => { if (!QUIET) console.log(new Date().toISOString().slice(11, 23), ...a); };

// ---------------------------------------------------------------- HTTP
function send(res, code, obj) {
  const body = JSON.stringify(obj);
  res.writeHead(code, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(body) });
  res.end(body);
}

function readJson(req, cb) {
  let body = '';
  req.setEncoding('utf8');
  req.on('data', (c) => { body += c; });
  req.on('end', () => { let json = null; try { json = JSON.parse(body); } catch (e) { /* not JSON */ } cb(json || {}); });
}

function handleHttp(req, res) {
  const url = new URL(req.url, 'https://' + (req.headers.host || 'localhost'));
  const p = url.pathname;
  const method = req.method;
  let m;
  res.on('finish', () => log(`[http] ${method} ${url.host}${req.url} ${res.statusCode}`));
  if (method === 'GET' && (m = p.match(/^\/api\/v1\/tickets\/([^/]+)$/))) {
    const ticket = data.tickets[decodeURIComponent(m[1])];
    return ticket ? send(res, 200, ticket) : send(res, 404, { error: 'ticket not found' });
  }
  if (method === 'POST' && p === '/oem/aol/decrypt') {
    return readJson(req, (json) => {
      const params = typeof json.axol === 'string' ? data.axol[json.axol] : undefined;
      return params ? send(res, 200, params) : send(res, 400, { error: 'invalid axol' });
    });
  }
  if (method === 'GET' && p === '/destination') {
    const cid = url.searchParams.get('cid');
    return data.companies[cid] ? send(res, 200, { server: [mediaHost] }) : send(res, 404, { error: 'company not found' });
  }
  if (method === 'GET' && (m = p.match(/^\/company\/([^/]+)\/config$/))) {
    const company = data.companies[decodeURIComponent(m[1])];
    return company ? send(res, 200, company) : send(res, 404, { error: 'company not found' });
  }
  if (method === 'DELETE' && (m = p.match(/^\/api\/v1\/sockets\/(room|s2s)\/(.*)$/))) {
    // releases what the socket holds (its one-to-one session or its room place) before the app sets it up again
    const s = io.of(m[1] === 'room' ? '/room' : '/').sockets.get(decodeURIComponent(m[2]));
    if (s && m[1] === 'room') leaveRoom(s, false);
    else if (s && isCurrent(s)) endSession(s.data.name);
    return send(res, 200, { deleted: decodeURIComponent(m[2]), mode: m[1], released: !!s });
  }
  if (method === 'GET' && (m = p.match(/^\/js\/locale\/([A-Za-z_-]+)\.json$/))) {
    const dict = data.locales[m[1]];
    return dict ? send(res, 200, dict) : send(res, 404, { error: 'locale not found' });
  }
  return send(res, 404, { error: 'not found' });
}

// ---------------------------------------------------------------- SDP answer (media server's part)
const DIRS = ['sendrecv', 'sendonly', 'recvonly', 'inactive'];
const FLIP = { sendonly: 'recvonly', recvonly: 'sendonly' };
const SETUP = { actpass: 'active', active: 'passive', passive: 'active' };

function answerSdp(offer) {
  const sections = [[]];
  for (const line of String(offer || '').split(/\r?\n/)) {
    if (!line) continue;
    if (line.startsWith('m=')) sections.push([line]); else sections[sections.length - 1].push(line);
  }
  const [session, ...media] = sections;
  const stream = 'stub' + crypto.randomBytes(4).toString('hex');
  const ufrag = crypto.randomBytes(3).toString('hex');
  const pwd = crypto.randomBytes(12).toString('hex');
  const fingerprint = crypto.createHash('sha256').update(crypto.randomBytes(32)).digest('hex').toUpperCase().match(/../g).join(':');
  const sessionDir = DIRS.find((d) => session.includes('a=' + d)) || 'sendrecv';
  const out = ['v=0', `o=- ${crypto.randomInt(1e9, 2e9)} 2 IN IP4 127.0.0.1`, 's=-', 't=0 0'];
  const bundle = session.find((l) => l.startsWith('a=group:BUNDLE'));
  if (bundle) out.push(bundle);
  out.push('a=msid-semantic: WMS ' + stream);
  media.forEach((sec, index) => {
    const [mline, ...attrs] = sec;
    const [kind, port, proto, ...fmts] = mline.slice(2).split(' ');
    const rejected = port === '0';
    const dir = FLIP[DIRS.find((d) => attrs.includes('a=' + d)) || sessionDir] || DIRS.find((d) => attrs.includes('a=' + d)) || sessionDir;
    const copy = (prefix) => attrs.filter((a) => a.startsWith(prefix)).forEach((a) => out.push(a));
    out.push(`m=${kind} ${rejected ? 0 : 9} ${proto} ${fmts.join(' ')}`);
    out.push(rejected ? 'c=IN IP4 0.0.0.0' : 'c=IN IP4 127.0.0.1');
    if (kind !== 'application') out.push('a=rtcp:9 IN IP4 0.0.0.0');
    if (!rejected) out.push(`a=candidate:${index + 1} 1 udp 2122260223 127.0.0.1 ${40000 + index} typ host generation 0`);
    out.push('a=ice-ufrag:' + ufrag, 'a=ice-pwd:' + pwd, 'a=fingerprint:sha-256 ' + fingerprint);
    const setup = (attrs.find((a) => a.startsWith('a=setup:')) || 'a=setup:actpass').slice(8);
    out.push('a=setup:' + (SETUP[setup] || 'active'));
    copy('a=mid:');
    if (kind === 'application') {
      copy('a=sctp-port:'); copy('a=max-message-size:'); copy('a=sctpmap:');
      return;
    }
    copy('a=extmap:');
    out.push('a=' + dir);
    const track = kind + '-' + crypto.randomBytes(3).toString('hex');
    if (!rejected && (dir === 'sendrecv' || dir === 'sendonly')) out.push(`a=msid:${stream} ${track}`);
    if (attrs.includes('a=rtcp-mux')) out.push('a=rtcp-mux');
    if (attrs.includes('a=rtcp-rsize')) out.push('a=rtcp-rsize');
    for (const pt of fmts) ['a=rtpmap:', 'a=rtcp-fb:', 'a=fmtp:'].forEach((k) => copy(k + pt + ' '));
    if (!rejected && (dir === 'sendrecv' || dir === 'sendonly')) {
      const ssrc = crypto.randomInt(1, 2 ** 31);
      out.push(`a=ssrc:${ssrc} cname:${stream}`, `a=ssrc:${ssrc} msid:${stream} ${track}`);
    }
  });
  return out.join('\r\n') + '\r\n';
}

// ---------------------------------------------------------------- socket.io
const httpsServer = https.createServer({ key: fs.readFileSync(here('key.pem')), cert: fs.readFileSync(here('cert.pem')) }, handleHttp);
const io = new Server(httpsServer, { allowEIO3: true, maxHttpBufferSize: 1e8, cors: { origin: true } });

// Consumed by the media server (trickled candidates, reports): never relayed.
const CONSUMED = new Set(['message:addIceCandidate', 'room:iceCandidate', 'room:videoIceCandidate',
  'room:desktopSharingIceCandidate', 'report:error']);

function dispatch(nsp, handlers, relay) {
  nsp.on('connection', (socket) => {
    log(`[io ${nsp.name}] connect ${socket.id} ${JSON.stringify(socket.handshake.query)}`);
    socket.onAny((event, ...args) => {
      const ack = typeof args[args.length - 1] === 'function' ? args.pop() : () => {};
      const msg = args[0] && typeof args[0] === 'object' ? args[0] : {};
      log(`[io ${nsp.name}] ${socket.data.name || socket.id} ${event}${msg._to ? ' -> ' + msg._to : ''}`);
      if (handlers[event]) handlers[event](socket, msg, ack, event);
      else if (!CONSUMED.has(event)) relay(socket, event, msg);
      ack(); // every ack is answered; where a handler answered already this is a no-op
    });
    socket.on('disconnect', (reason) => {
      log(`[io ${nsp.name}] disconnect ${socket.data.name || socket.id} (${reason})`);
      if (handlers.disconnect) handlers.disconnect(socket);
    });
  });
}

// Handlers shared by both namespaces: the media server answers offers and plays videos.
function mediaHandlers(others) {
  return {
    'message:desktopSharing': (s, msg) => {
      s.emit('message:desktopSharingResponse', { _name: msg._name, _sdp: answerSdp(msg._sdp) });
      others(s, msg).forEach((o) => o.emit('room:desktopSharingNotify', { _name: msg._name || s.data.name }));
    },
    'room:desktopSharingReceiveFrom': (s, msg) => s.emit('room:desktopSharingReceiveAnswer', { _name: msg._name, _sdp: answerSdp(msg._sdp) }),
    'video:receive': (s, msg) => s.emit('video:receivesdp', { _name: msg._name, _sdp: answerSdp(msg._sdp) }),
    'video:stop': (s, msg) => [s, ...others(s, msg)].forEach((o) => o.emit('video:stop', msg)),
  };
}

// ---- namespace "/": one-to-one calls
const users = new Map();    // name -> { socket, wifi }
const sessions = new Map(); // name -> { caller, callee, inCall } (both names point at one object)
const waiting = new Map();  // name not yet registered -> Set of names that asked for it

const userSocket = (name) => (users.get(name) || {}).socket;
const isCurrent = (s) => s.data.name && userSocket(s.data.name) === s;
const peerName = (name) => { const ss = sessions.get(name); return ss ? (ss.caller === name ? ss.callee : ss.caller) : null; };
function target(s, msg) {
  const me = s.data.name;
  if (msg._to && msg._to !== me && users.has(msg._to)) return userSocket(msg._to);
  return userSocket(peerName(me));
}
const peerOf = (s, msg) => { const t = target(s, msg); return t ? [t] : []; };
function relayOne(s, event, msg) {
  const t = target(s, msg);
  if (t) t.emit(event, msg); else log(`[io /] ${event}: no peer for ${s.data.name || s.id}`);
}
function endSession(name) {
  const ss = sessions.get(name);
  if (!ss) return;
  if (sessions.get(ss.caller) === ss) sessions.delete(ss.caller);
  if (sessions.get(ss.callee) === ss) sessions.delete(ss.callee);
}
function statusFor(peer) {
  return { _prefix: 'message:', _id: 'sessionStatus', _session_status: 1, _call_status: 0, _isNetworkWiFi: users.get(peer).wifi, _name: peer };
}
function startSession(caller, callee) {
  const ss = { caller, callee, inCall: false };
  sessions.set(caller, ss);
  sessions.set(callee, ss);
  userSocket(caller).emit('message:sessionStatus', statusFor(callee));
  userSocket(callee).emit('message:sessionStatus', { _prefix: 'message:', _id: 'sessionStatus', _calleeFlag: 1, _isNetworkWiFi: users.get(caller).wifi, _name: caller });
}

const oneToOne = {
  ...mediaHandlers(peerOf),
  'message:register': (s, msg, ack) => {
    const name = String(msg._name || '');
    const old = userSocket(name);
    if (old && old !== s) old.data.name = null; // a re-registration replaces the older socket
    s.data.name = name;
    users.set(name, { socket: s, wifi: msg._isNetworkWiFi ? 1 : 0, companyId: msg._companyId, isAgent: !!msg._isAgent });
    // the app applies the ack's first argument: the screen capture and screen sharing flags of this call
    ack({ isScreenCapture: !!msg._isScreenCapture, isScreenSharing: !!msg._isScreenSharing, socketId: s.id, _name: name });
    for (const asker of waiting.get(name) || []) {
      if (users.has(asker) && !sessions.has(asker) && !sessions.has(name)) startSession(asker, name);
    }
    waiting.delete(name);
  },
  'message:sessionStatus': (s, msg) => {
    const me = s.data.name;
    const peer = msg._name || peerName(me);
    if (!me || !peer) return;
    const ss = sessions.get(peer);
    const reply = (o) => s.emit('message:sessionStatus', Object.assign({ _prefix: 'message:', _id: 'sessionStatus', _name: peer }, o));
    if (!users.has(peer)) {
      if (!waiting.has(peer)) waiting.set(peer, new Set());
      waiting.get(peer).add(me);
      return reply({ _session_status: 0, _call_status: 0, _isNetworkWiFi: 0 });
    }
    if (ss && (ss.inCall || (ss.caller !== me && ss.callee !== me))) {
      return reply({ _session_status: 1, _call_status: 1, _isNetworkWiFi: users.get(peer).wifi });
    }
    if (ss && ss.callee === me) return reply({ _calleeFlag: 1, _isNetworkWiFi: users.get(peer).wifi });
    if (ss) return s.emit('message:sessionStatus', statusFor(peer));
    endSession(me);
    startSession(me, peer);
  },
  'message:acceptCall': (s, msg, ack) => {
    relayOne(s, 'message:acceptCall', msg);
    const ss = sessions.get(s.data.name);
    if (ss) ss.inCall = true;
    ack();
  },
  'message:call': (s, msg) => {
    s.emit('message:signaling', { _prefix: 'message:', _id: 'signaling', _from: msg._to, _to: msg._from, _sdp: answerSdp(msg._sdp) });
    const fwd = Object.assign({}, msg);
    delete fwd._sdp;
    relayOne(s, 'message:call', fwd);
    const ss = sessions.get(s.data.name);
    if (ss) ss.inCall = true;
  },
  'message:call_response': (s, msg) => {
    s.emit('message:signaling', { _prefix: 'message:', _id: 'signaling', _from: msg._to, _to: msg._from, _sdp: answerSdp(msg._sdp) });
  },
  'message:stop': (s, msg) => { relayOne(s, 'message:stop', msg); endSession(s.data.name); },
  'video:play': (s, msg) => [s, ...peerOf(s, msg)].forEach((o) => o.emit('video:notice', { _prefix: 'video:', _id: 'notice', _uri: msg._uri, _from: msg._from })),
  'message:callCancel': (s, msg) => { relayOne(s, 'message:callCancel', msg); endSession(s.data.name); },
  'message:error': (s, msg) => { relayOne(s, 'message:error', msg); endSession(s.data.name); },
  disconnect: (s) => {
    const name = s.data.name;
    if (!isCurrent(s)) return;
    users.delete(name);
    for (const set of waiting.values()) set.delete(name);
    const peer = peerName(name);
    if (peer && userSocket(peer)) userSocket(peer).emit('message:stop', { _prefix: 'message:', _id: 'stop', _from: name, _to: peer });
    endSession(name);
  },
};
dispatch(io.of('/'), oneToOne, relayOne);

// ---- namespace "/room": rooms with an owner; the server answers every publish/subscribe offer
const rooms = new Map(); // room name -> { name, members: Map(name -> { socket, name, role, mediaStatus }), owner }

const roomOf = (s) => rooms.get(s.data.room);
const members = (s) => { const r = roomOf(s); return r ? [...r.members.values()] : []; };
const othersIn = (s) => members(s).filter((m) => m.socket !== s).map((m) => m.socket);
const everyoneIn = (s) => members(s).map((m) => m.socket);
const relayRoom = (s, event, msg) => othersIn(s).forEach((o) => o.emit(event, msg));
function participant(m, owner) {
  return { name: m.name, role: m.role, isOwner: String(m.name === owner), mediaStatus: m.mediaStatus || {} };
}
function leaveRoom(s, closeIfOwner) {
  const room = roomOf(s);
  const name = s.data.name;
  if (!room || !room.members.has(name) || room.members.get(name).socket !== s) return;
  if (closeIfOwner && room.owner === name) { // the owner stops its stream: the room ends for everyone
    relayRoom(s, 'room:stop', { _prefix: 'room:', _id: 'stop', _name: name });
    for (const m of room.members.values()) m.socket.data.room = null;
    rooms.delete(room.name);
    return;
  }
  room.members.delete(name);
  s.data.room = null;
  for (const m of room.members.values()) m.socket.emit('room:participantLeft', { _prefix: 'room:', _id: 'participantLeft', _name: name });
  if (room.owner === name) {
    const next = [...room.members.values()].find((m) => m.role === 'agent');
    room.owner = next ? next.name : null;
    if (next) for (const m of room.members.values()) m.socket.emit('room:ownerChanged', { _prefix: 'room:', _id: 'ownerChanged', _name: next.name });
  }
  if (room.members.size === 0) rooms.delete(room.name);
}

const roomHandlers = {
  ...mediaHandlers((s) => othersIn(s)),
  'room:joinRoom': (s, msg, ack) => {
    const roomName = String(msg._roomName || '');
    const name = String(msg._name || '');
    const role = msg._role === 'agent' ? 'agent' : 'user';
    if (roomOf(s) && s.data.room !== roomName) leaveRoom(s, false);
    if (!rooms.has(roomName)) rooms.set(roomName, { name: roomName, members: new Map(), owner: null });
    const room = rooms.get(roomName);
    const old = room.members.get(name);
    if (old && old.socket !== s) old.socket.data.room = null; // a rejoin replaces the older socket
    room.members.set(name, { socket: s, name, role, mediaStatus: msg._mediaStatus || {} });
    s.data.room = roomName;
    s.data.name = name;
    const ownerRole = room.owner && room.members.get(room.owner) ? room.members.get(room.owner).role : null;
    const ownerChanged = ownerRole !== null && ownerRole !== 'agent' && role === 'agent';
    if (!ownerRole || ownerChanged) room.owner = name;
    ack(null, { socketId: s.id });
    s.emit('room:existingParticipants', {
      _prefix: 'room:', _id: 'existingParticipants', _sdp: answerSdp(msg._sdp),
      _participants: [...room.members.values()].map((m) => participant(m, room.owner)),
    });
    relayRoom(s, 'room:newParticipantArrived', { _prefix: 'room:', _id: 'newParticipantArrived', _name: name, _role: role, _mediaStatus: msg._mediaStatus || {} });
    if (ownerChanged) relayRoom(s, 'room:ownerChanged', { _prefix: 'room:', _id: 'ownerChanged', _name: name });
  },
  'room:receiveVideoFrom': (s, msg) => s.emit('room:receiveVideoAnswer', { _prefix: 'room:', _id: 'receiveVideoAnswer', _name: msg._name, _sdp: answerSdp(msg._sdp) }),
  'room:videoPlay': (s, msg) => everyoneIn(s).forEach((o) => o.emit('room:videoNotice', {
    _prefix: 'room:', _id: 'videoNotice', _name: msg._name || s.data.name, _uri: msg._uri, _isVoiceMuted: msg._isVoiceMuted === true,
  })),
  'sp:stopStream': (s, msg, ack) => { ack(null, { _name: msg._name }); leaveRoom(s, true); },
  disconnect: (s) => leaveRoom(s, false),
};
dispatch(io.of('/room'), roomHandlers, relayRoom);

// ---------------------------------------------------------------- start
function listen(port, fallback) {
  const onError = (e) => {
    if (fallback && (e.code === 'EACCES' || e.code === 'EADDRINUSE')) {
      console.log(`port ${port} not available (${e.code}), using ${fallback}`);
      return listen(fallback, null);
    }
    console.error(`cannot listen on ${BIND}:${port}: ${e.message}`);
    process.exit(1);
  };
  httpsServer.once('error', onError);
  httpsServer.once('listening', () => httpsServer.off('error', onError));
  httpsServer.listen(port, BIND);
}
httpsServer.once('listening', () => {
  const actual = httpsServer.address().port;
  if (!/:\d+$/.test(mediaHost) && actual !== 443) mediaHost += ':' + actual;
  console.log(`facehub backend stub listening on https://${BIND}:${actual} (media host ${mediaHost})`);
});
for (const sig of ['SIGINT', 'SIGTERM']) process.on(sig, () => { io.close(); httpsServer.close(); process.exit(0); });
listen(PORT === null ? 443 : Number(PORT), PORT === null ? 8443 : null);
