"""Works out which source files compile, by compiling all and dropping failing files until none fail.
Run from a checkout after `mvn -q generate-sources` (which unpacks the AARs to target/aar-classes) and
`mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
Writes target/excluded.txt (with the reason per file in target/excluded-why.txt);
with --write, replaces the <excludes> list of pom.xml with it."""
import subprocess, re, sys, os, glob, tempfile
cp=[p for p in open('target/cp.txt').read().strip().split(':') if p and not p.endswith('.aar')]
cp += ['target/aar-classes']
cp=':'.join(cp)
roots=['src/main/java','stubs/src/main/java','target/generated-sources/r']
files=[]
for r in roots:
    files+= [f for f in glob.glob(r+'/**/*.java',recursive=True)]
excluded=set(f for f in files if re.search(r'\.\d+\.java$',f))
why={}
out=tempfile.mkdtemp()
it=0
while True:
    it+=1
    cur=[f for f in files if f not in excluded]
    lst=os.path.join(out,'files.txt')
    open(lst,'w').write('\n'.join(cur))
    r=subprocess.run(['javac','-nowarn','-Xmaxerrs','100000','-proc:none','-encoding','UTF-8','--release','17','-d',os.path.join(out,'c'),'-cp',cp,'@'+lst],capture_output=True,text=True)
    bad=set()
    lines=r.stderr.splitlines()
    for i,line in enumerate(lines):
        m=re.match(r'^(\S+\.java):\d+: error: (.*)',line)
        if m:
            bad.add(m.group(1))
            if m.group(1) not in why:
                extra=' '.join(l.strip() for l in lines[i+1:i+4] if l.strip().startswith('symbol'))
                why[m.group(1)]='iter%d: %s %s'%(it,m.group(2),extra)
    print('iter',it,'files',len(cur),'failing',len(bad),flush=True)
    if not bad:
        if r.returncode!=0: print(r.stderr[-3000:])
        break
    excluded|=bad
ex=sorted(f for f in excluded if f.startswith('src/main/java/'))
open('target/excluded.txt','w').write('\n'.join(ex)+'\n')
open('target/excluded-why.txt','w').write('\n'.join(f+'\t'+why.get(f,'split file') for f in ex)+'\n')
bad_other=[f for f in excluded if not f.startswith('src/main/java/') and not re.search(r'\.\d+\.java$',f)]
if bad_other: print('FAILING OUTSIDE src/main/java (stubs or R):', bad_other)
print('src/main/java files excluded:',len(ex))
if '--write' in sys.argv:
    p=open('pom.xml').read()
    lines=''.join('                        <exclude>%s</exclude>\n'%e.replace('src/main/java/','') for e in ex)
    p=re.sub(r'<excludes>\n.*?                    </excludes>','<excludes>\n'+lines+'                    </excludes>',p,flags=re.S)
    open('pom.xml','w').write(p)
    print('pom.xml excludes written')
