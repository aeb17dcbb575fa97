#!/usr/bin/env python3
"""Keeps R.java, res/ and public.xml in step (run from anywhere: python3 .ci/syncres.py).
1. every R.<type>.<name> that the Java code uses and R lacks is added to R.java with a free number;
2. ids/strings/colors/dimens that code or XML use and no values file defines are generated (values/*_auto.xml),
   drawables likewise as small solid PNG placeholders;
3. every resource res/ defines gets an R entry, and public.xml pins it to its R number."""
import os,re,zlib,struct,hashlib,sys
ROOT=os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RJ=ROOT+'/src/main/java/com/garnovex/egstar/R.java'
RES=ROOT+'/src/main/res'
NEWTYPE={'anim':0x7f04,'array':0x7f07,'style':0x7f08,'attr':0x7f01,'xml':0x7f0b,'bool':0x7f0f,'plurals':0x7f10,'animator':0x7f11,'mipmap':0x7f12}
def readR():
    s=open(RJ).read()
    R={};cls=None
    for line in s.split('\n'):
        m=re.match(r'\s*public static final class (\w+) \{',line)
        if m: cls=m.group(1); R.setdefault(cls,{}); continue
        m=re.match(r'\s*public static final int (\w+) = (0x[0-9a-fA-F]+|\d+);',line)
        if m and cls: R[cls][m.group(1)]=int(m.group(2),0)
    return s,R
def javauses():
    u={}
    for d in ['src/main/java','stubs/main']:
        for dp,dn,fn in os.walk(os.path.join(ROOT,d)):
            for f in fn:
                if f.endswith('.java') and not (dp.endswith('com/garnovex/egstar') and f=='R.java'):
                    for t,n in re.findall(r'\bR\.(\w+)\.(\w+)',open(os.path.join(dp,f),errors='replace').read()):
                        u.setdefault(t,set()).add(n)
    return u
def resdefs():
    """(type,name) defined by res/, excluding *_auto.xml, plus xml refs"""
    defs={};refs={}
    for dp,dn,fn in os.walk(RES):
        for f in fn:
            p=os.path.join(dp,f); folder=os.path.basename(dp); t=folder.split('-')[0]
            if t=='values':
                if f=='public.xml': continue
                txt=open(p).read()
                auto=f.endswith('_auto.xml')
                for tag,name,rest in re.findall(r'<(string|color|dimen|integer|bool|string-array|integer-array|array|style|item|attr|plurals)\s+([^>]*?)(/?)>',txt):
                    m=re.search(r'name="([^"]+)"',name)
                    if not m: continue
                    nm=m.group(1)
                    if tag=='item':
                        m2=re.search(r'type="(\w+)"',name)
                        if not m2: continue
                        tt=m2.group(1)
                    else:
                        tt={'string-array':'array','integer-array':'array'}.get(tag,tag)
                    if tt=='style': nm=nm.replace('.','_')
                    if defs.setdefault(tt,{}).get(nm) is not False: defs[tt][nm]=auto
            else:
                nm=f.split('.')[0]
                defs.setdefault(t,{})[nm]=False
                if f.endswith('.xml'):
                    txt=open(p).read()
            if f.endswith('.xml'):
                txt=open(p,errors='replace').read()
                for tt,nm in re.findall(r'@\+?(\w+)/([\w.]+)',txt):
                    if tt in('android',): continue
                    refs.setdefault(tt,set()).add(nm.replace('.','_') if tt=='style' else nm)
    # strip android: prefixed refs ( @android:style/..)
    return defs,refs
def words(n):
    n=re.sub(r'([a-z])([A-Z])',r'\1 \2',n).replace('_',' ').strip()
    n=re.sub(r'\s+',' ',n)
    return (n[:1].upper()+n[1:].lower()) if n else n
def esc(s): return s.replace('&','&amp;').replace('<','&lt;').replace("'","\\'").replace('"','\\"')
def png(path,rgb):
    w=h=24
    raw=b''.join(b'\x00'+bytes(rgb)*w for _ in range(h))
    def chunk(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    open(path,'wb').write(b'\x89PNG\r\n\x1a\n'+chunk(b'IHDR',struct.pack('>IIBBBBB',w,h,8,2,0,0,0))+chunk(b'IDAT',zlib.compress(raw))+chunk(b'IEND',b''))
def colorfor(n):
    h=hashlib.md5(n.encode()).digest()
    return (60+h[0]%160,60+h[1]%160,60+h[2]%160)
NAMED={'white':'#FFFFFF','black':'#000000','red':'#E53935','green':'#43A047','blue':'#1E88E5','gray':'#9E9E9E','grey':'#9E9E9E','yellow':'#FDD835','orange':'#FB8C00','transparent':'#00000000'}
def colorvalue(n):
    l=n.lower()
    for k,v in NAMED.items():
        if k in l: return v
    r,g,b=colorfor(n); return '#%02X%02X%02X'%(r,g,b)
def kept(f,tag):
    """values already in a generated file: a hand-mended value stays when the file is written again"""
    p=RES+'/values/'+f
    return dict(re.findall(r'<%s name="(\w+)">(.*?)</%s>'%(tag,tag),open(p).read())) if os.path.exists(p) else {}
def main():
    s,R=readR()
    uses=javauses()
    defs,refs=resdefs()
    # generated values
    os.makedirs(RES+'/values',exist_ok=True); os.makedirs(RES+'/drawable',exist_ok=True)
    need=lambda t: (uses.get(t,set())|refs.get(t,set()))
    def undefined(t): return sorted(n for n in need(t) if defs.get(t,{}).get(n) is None or defs[t][n] is True)
    ids=sorted(set(need('id')))
    open(RES+'/values/ids_auto.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+''.join('    <item type="id" name="%s"/>\n'%n for n in ids)+'</resources>\n')
    st=undefined('string'); ks=kept('strings_auto.xml','string')
    open(RES+'/values/strings_auto.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- generated from the names that the code uses; a part\'s own strings_<part>.xml overrides -->\n<resources>\n'+''.join('    <string name="%s">%s</string>\n'%(n,ks.get(n) or esc(words(n))) for n in st)+'</resources>\n')
    co=undefined('color'); kc=kept('colors_auto.xml','color')
    open(RES+'/values/colors_auto.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+''.join('    <color name="%s">%s</color>\n'%(n,kc.get(n) or colorvalue(n)) for n in co)+'</resources>\n')
    di=undefined('dimen')
    open(RES+'/values/dimens_auto.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'+''.join('    <dimen name="%s">%s</dimen>\n'%(n,'14sp' if 'text' in n or 'size' in n else '8dp') for n in di)+'</resources>\n')
    for n in sorted(need('drawable')):
        if n not in defs.get('drawable',{}):
            png(RES+'/drawable/%s.png'%n,colorfor(n))
    defs,refs=resdefs()
    # add to R: java uses + all defs
    add={}
    for t,ns in list(uses.items())+[(t,set(d)) for t,d in defs.items()]:
        for n in ns:
            if n not in R.get(t,{}): add.setdefault(t,set()).add(n)
    for t,ns in add.items():
        ns=sorted(ns)
        if t in R:
            base=max(R[t].values())+1
            lines=''.join('        public static final int %s = 0x%08x;\n'%(n,base+i) for i,n in enumerate(ns))
            m=re.search(r'(    public static final class %s \{\n.*?\n)(    \}\n)'%t,s,re.S)
            s=s[:m.end(1)]+lines+s[m.end(1):]
            R[t].update({n:base+i for i,n in enumerate(ns)})
        else:
            tb=NEWTYPE[t]<<16
            lines=''.join('        public static final int %s = 0x%08x;\n'%(n,tb+i) for i,n in enumerate(ns))
            s=s.rstrip()
            assert s.endswith('}')
            s=s[:-1].rstrip('\n')+'\n    public static final class %s {\n%s    }\n}\n'%(t,lines)
            R[t]={n:tb+i for i,n in enumerate(ns)}
    if add: open(RJ,'w').write(s)
    # public.xml
    out=['<?xml version="1.0" encoding="utf-8"?>','<resources>']
    for t in sorted(defs):
        for n in sorted(defs[t]):
            rn=n
            xn=n
            if t=='style':
                # find original dotted name
                xn=stylenames.get(n,n)
            out.append('    <public type="%s" name="%s" id="0x%08x"/>'%(t,xn,R[t][rn]))
    out.append('</resources>')
    open(RES+'/values/public.xml','w').write('\n'.join(out)+'\n')
    print('added to R:',{t:len(v) for t,v in add.items()},'public:',sum(len(v) for v in defs.values()))
stylenames={}
def collect_styles():
    for dp,dn,fn in os.walk(RES):
        if os.path.basename(dp).startswith('values'):
            for f in fn:
                for nm in re.findall(r'<style\s+name="([^"]+)"',open(os.path.join(dp,f)).read()):
                    stylenames[nm.replace('.','_')]=nm
collect_styles()
main()
