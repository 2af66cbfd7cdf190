/*
 * Applies one fixed, branch-free run of bitwise AND, OR, XOR and AND-NOT steps to the integer
 * fields of a single zzcl object, and rewrites many of those fields in place. zzcu holds only a
 * reference to that object, given at construction. Its zza method does all the work and returns
 * nothing, so callers see the effect only through the shared zzcl. There are no shifts, additions
 * or branches, so each bit of every result depends only on the same bit position of its inputs,
 * and the fields act as parallel lanes of one Boolean function. Many fields serve as scratch and
 * are overwritten several times, so the order of the statements is part of the computation.
 */
package com.google.android.gms.internal.ads;

/**
 * The only state is the zzcl reference. Two zzcu instances built on the same zzcl act on the same
 * fields, and each call starts from whatever values earlier calls left there.
 */
final class zzcu implements zzcn {
    /**
     * Final, so it is fixed at construction. Every statement in zza reads or writes fields through
     * this reference, but none replaces the reference.
     */
    private final zzcl zzvc;

    /**
     * Stores the reference without copying the object, so writes made by zza are visible to every
     * other holder of the same zzcl. A null argument is accepted here; it fails with
     * NullPointerException only at the first field access in zza.
     */
    zzcu(zzcl cipherState) {
        this.zzvc = cipherState;
    }

    /**
     * Runs the whole sequence once per call, with no loop, branch or early return, so every call
     * does the same work and cannot stop part-way except on an exception. Nothing here locks the
     * shared zzcl, so callers that share one across threads must keep the calls apart; otherwise
     * these read-modify-write steps interleave.
     */
    @Override
    public final void zza(byte[] wkey, byte[] input) {
        // zzqd & ~zzow clears each bit of zzqd that is set in zzow. With zzqd = 0b1100 and zzow =
        // 0b1010 the result is 0b0100, which the next step XORs with zzsx before zzrp bits are
        // forced on.
        this.zzvc.zzqd &= (~this.zzvc.zzow);
        this.zzvc.zzqd = this.zzvc.zzsx ^ this.zzvc.zzqd;
        this.zzvc.zzqd |= this.zzvc.zzrp;
        zzcl cipherState = this.zzvc;
        cipherState.zzqd = cipherState.zzqf ^ this.zzvc.zzqd;
        zzcl target = this.zzvc;
        // The value built from zzqd is folded into zzqa and then into zzph. Both keep their old
        // bits under XOR, so their results depend on the values left by earlier calls as well as
        // on this one.
        target.zzqa = target.zzqd ^ this.zzvc.zzqa;
        cipherState = this.zzvc;
        cipherState.zzph = cipherState.zzqa ^ this.zzvc.zzph;
        // A second chain starts from zzry | zznq and mixes in zzre, zzow and zztk. The old zzre
        // and zztk are read here, and the block below overwrites both, so this chain must stay
        // ahead of it.
        this.zzvc.zzry |= this.zzvc.zznq;
        this.zzvc.zzry = this.zzvc.zzre ^ this.zzvc.zzry;
        this.zzvc.zzry |= this.zzvc.zzow;
        this.zzvc.zzry = this.zzvc.zztk ^ this.zzvc.zzry;
        this.zzvc.zzrg = this.zzvc.zzry ^ this.zzvc.zzrg;
        // zzny acts as a mask: where a zzny bit is 0, zzrg reduces to zzsz alone; where it is 1,
        // the zzry combination also reaches zzrg and from there zzpf.
        this.zzvc.zzrg &= this.zzvc.zzny;
        this.zzvc.zzrg = this.zzvc.zzsz ^ this.zzvc.zzrg;
        this.zzvc.zzpf = this.zzvc.zzrg ^ this.zzvc.zzpf;
        // zzos is updated through zzqo. The new zzos drives the following products with zzno, zzpy
        // and zzpq, and moving this step later would feed those products the previous zzos.
        this.zzvc.zzqo = this.zzvc.zzsa ^ this.zzvc.zzqo;
        this.zzvc.zzos = this.zzvc.zzqo ^ this.zzvc.zzos;
        // zzqo is reused as scratch, since the step above has already consumed its earlier value.
        // From here it holds zzos & zzno.
        this.zzvc.zzqo = this.zzvc.zzos & this.zzvc.zzno;
        this.zzvc.zzsa = this.zzvc.zzpy & (~this.zzvc.zzqo);
        // zzrg and zzsz both start from the product zzpy & zzqo. zzrg keeps it until zzog is XORed
        // in, while zzsz is turned into zzpq with those bits cleared.
        this.zzvc.zzrg = this.zzvc.zzpy & this.zzvc.zzqo;
        this.zzvc.zzsz = this.zzvc.zzpy & this.zzvc.zzqo;
        this.zzvc.zzsz = this.zzvc.zzpq & (~this.zzvc.zzsz);
        this.zzvc.zzry = this.zzvc.zzpq & this.zzvc.zzqo;
        // Because zzqo is zzno & zzos at this point, zzno & ~zzqo equals zzno & ~zzos. For zzno =
        // 0b0110 and zzos = 0b0011, zzqo is 0b0010 and zztk is 0b0100.
        this.zzvc.zztk = this.zzvc.zzno & (~this.zzvc.zzqo);
        // zzre, zzqa, zzqd and finally zztk each start from zzpy & ~zztk and then diverge: zzre
        // keeps it, zzqa XORs in zzos, and zzqd XORs in zzqo and ORs in zzpq. zztk is replaced
        // last, so the three earlier reads all see the same value.
        this.zzvc.zzre = this.zzvc.zzpy & (~this.zzvc.zztk);
        this.zzvc.zzqa = this.zzvc.zzpy & (~this.zzvc.zztk);
        this.zzvc.zzqa = this.zzvc.zzos ^ this.zzvc.zzqa;
        this.zzvc.zzqd = this.zzvc.zzpy & (~this.zzvc.zztk);
        this.zzvc.zzqd = this.zzvc.zzqo ^ this.zzvc.zzqd;
        this.zzvc.zzqd |= this.zzvc.zzpq;
        this.zzvc.zztk = this.zzvc.zzpy & (~this.zzvc.zztk);
        // zzqf and zzsx are built from zzos with zzts, zztv, zzpa, zzrs and zznu, and are merged
        // into zzsx. After that merge zzqf is free again and is reused for a zzts, zzpv and zzpa
        // term.
        this.zzvc.zzqf = this.zzvc.zzos | this.zzvc.zzts;
        this.zzvc.zzqf = this.zzvc.zztv ^ this.zzvc.zzqf;
        this.zzvc.zzqf ^= this.zzvc.zzpa;
        this.zzvc.zzsx = this.zzvc.zzrs & (~this.zzvc.zzos);
        this.zzvc.zzsx &= this.zzvc.zzpa;
        this.zzvc.zzsx = this.zzvc.zztv ^ this.zzvc.zzsx;
        // Bits set in zznu are cleared from this term, so in those positions zzsx ends up equal to
        // zzqf alone.
        this.zzvc.zzsx &= (~this.zzvc.zznu);
        this.zzvc.zzsx = this.zzvc.zzqf ^ this.zzvc.zzsx;
        this.zzvc.zzqf = this.zzvc.zzts & (~this.zzvc.zzos);
        this.zzvc.zzqf = this.zzvc.zzpv ^ this.zzvc.zzqf;
        this.zzvc.zzqf &= this.zzvc.zzpa;
        // zzrh = zzos | zzno. The zzqx step then computes zzrh ^ (zzpy & ~zzrh), which is zzrh |
        // zzpy: where zzrh has a 1 the AND term is 0, and elsewhere it is zzpy. For zzrh = 0b0101
        // and zzpy = 0b0011 the AND term is 0b0010 and the XOR gives 0b0111.
        this.zzvc.zzrh = this.zzvc.zzos | this.zzvc.zzno;
        this.zzvc.zzqx = this.zzvc.zzpy & (~this.zzvc.zzrh);
        this.zzvc.zzqx = this.zzvc.zzrh ^ this.zzvc.zzqx;
        this.zzvc.zzqx = this.zzvc.zzpq & (~this.zzvc.zzqx);
        this.zzvc.zzrv = this.zzvc.zzpy & this.zzvc.zzrh;
        this.zzvc.zzrv = this.zzvc.zzos ^ this.zzvc.zzrv;
        this.zzvc.zzry = this.zzvc.zzrv ^ this.zzvc.zzry;
        this.zzvc.zzry |= this.zzvc.zzpa;
        this.zzvc.zzrv = this.zzvc.zzpq & this.zzvc.zzrv;
        // zztu is set here to zzrh | zzpq and is next read only when zzts = zzos ^ zzpy is XORed
        // into it further down. No statement in between writes zztu.
        this.zzvc.zztu = this.zzvc.zzrh | this.zzvc.zzpq;
        // zzsa and then zzrh are rewritten from the old zzrh. The zzrh step reads the zzsa just
        // produced, not the zzsa built from zzqo earlier.
        this.zzvc.zzsa = this.zzvc.zzrh ^ this.zzvc.zzsa;
        this.zzvc.zzrh = this.zzvc.zzsa ^ this.zzvc.zzpq;
        // zzog = zzos & ~zzno feeds several results: zztk (with zztl), zzso, zzrg and zzsa, and at
        // the end zzog itself, which is narrowed by zzpy and then XORed with zzos ^ zzno.
        this.zzvc.zzog = this.zzvc.zzos & (~this.zzvc.zzno);
        this.zzvc.zztk = this.zzvc.zzog ^ this.zzvc.zztk;
        this.zzvc.zztk &= (~this.zzvc.zzpq);
        this.zzvc.zztk = this.zzvc.zztl ^ this.zzvc.zztk;
        this.zzvc.zzso = this.zzvc.zzog ^ this.zzvc.zzpy;
        this.zzvc.zzrv = this.zzvc.zzso ^ this.zzvc.zzrv;
        this.zzvc.zzso = this.zzvc.zzog & (~this.zzvc.zzpq);
        this.zzvc.zzso = this.zzvc.zzsa ^ this.zzvc.zzso;
        this.zzvc.zzso |= this.zzvc.zzpa;
        this.zzvc.zzrg = this.zzvc.zzog ^ this.zzvc.zzrg;
        this.zzvc.zzsa = this.zzvc.zzpy & this.zzvc.zzog;
        this.zzvc.zzsa = this.zzvc.zzqo ^ this.zzvc.zzsa;
        this.zzvc.zzsa = this.zzvc.zzpq & (~this.zzvc.zzsa);
        this.zzvc.zzsa = this.zzvc.zzrg ^ this.zzvc.zzsa;
        this.zzvc.zzsa &= (~this.zzvc.zzpa);
        this.zzvc.zzsa = this.zzvc.zzrh ^ this.zzvc.zzsa;
        this.zzvc.zzog = this.zzvc.zzpy & this.zzvc.zzog;
        // zzrh now becomes zzos ^ zzno, its third distinct value in this method. The following
        // steps combine it with zzpy to build zzrg and zzrj.
        this.zzvc.zzrh = this.zzvc.zzos ^ this.zzvc.zzno;
        this.zzvc.zzog = this.zzvc.zzrh ^ this.zzvc.zzog;
        this.zzvc.zzqd = this.zzvc.zzog ^ this.zzvc.zzqd;
        this.zzvc.zzqd &= (~this.zzvc.zzpa);
        this.zzvc.zzrg = this.zzvc.zzpy & this.zzvc.zzrh;
        this.zzvc.zzrg = this.zzvc.zzqo ^ this.zzvc.zzrg;
        this.zzvc.zzrj = this.zzvc.zzpy & (~this.zzvc.zzrh);
        this.zzvc.zzrj = this.zzvc.zzqo ^ this.zzvc.zzrj;
        this.zzvc.zzqo = this.zzvc.zzpw & (~this.zzvc.zzos);
        // zzpw ^ (zzpw & ~zzos) reduces to zzpw & zzos: where zzos is 1 the AND term is 0 and zzpw
        // passes, and where zzos is 0 the two terms cancel. For zzpw = 0b1100 and zzos = 0b1010
        // this gives 0b1000.
        this.zzvc.zzqo = this.zzvc.zzpw ^ this.zzvc.zzqo;
        this.zzvc.zzqo &= this.zzvc.zzpa;
        this.zzvc.zzqo = this.zzvc.zzos ^ this.zzvc.zzqo;
        this.zzvc.zzqo &= (~this.zzvc.zznu);
        this.zzvc.zzqo = this.zzvc.zzos ^ this.zzvc.zzqo;
        // zzoc gates the result. The value stays in zzqo until it is XORed with zzre on the way
        // into zzor, and no statement in between overwrites zzqo.
        this.zzvc.zzqo = this.zzvc.zzoc & (~this.zzvc.zzqo);
        // zztf = zzno & ~zzos is kept for a long stretch. It feeds zztc, zzrj, zzqc and later
        // zzre, and is only overwritten once zzrg has been formed.
        this.zzvc.zztf = this.zzvc.zzno & (~this.zzvc.zzos);
        this.zzvc.zztc = this.zzvc.zzpy & this.zzvc.zztf;
        this.zzvc.zzqc = this.zzvc.zzpq & (~this.zzvc.zztc);
        this.zzvc.zzqc = this.zzvc.zzqa ^ this.zzvc.zzqc;
        this.zzvc.zzqc |= this.zzvc.zzpa;
        this.zzvc.zzqc = this.zzvc.zzrv ^ this.zzvc.zzqc;
        this.zzvc.zztc = this.zzvc.zzpq & this.zzvc.zztc;
        this.zzvc.zztc = this.zzvc.zzrj ^ this.zzvc.zztc;
        this.zzvc.zzrj = this.zzvc.zzpy & this.zzvc.zztf;
        this.zzvc.zzrj = this.zzvc.zzrh ^ this.zzvc.zzrj;
        this.zzvc.zzsz = this.zzvc.zzrj ^ this.zzvc.zzsz;
        this.zzvc.zzsz |= this.zzvc.zzpa;
        this.zzvc.zzrj = this.zzvc.zzpy & this.zzvc.zztf;
        // zztf ^ (zzpy & zztf) equals zztf & ~zzpy. For zztf = 0b0110 and zzpy = 0b0011 the AND is
        // 0b0010 and the XOR is 0b0100.
        this.zzvc.zzrj = this.zzvc.zztf ^ this.zzvc.zzrj;
        this.zzvc.zzrj = this.zzvc.zzpq & this.zzvc.zzrj;
        this.zzvc.zzrj = this.zzvc.zzog ^ this.zzvc.zzrj;
        this.zzvc.zzso = this.zzvc.zzrj ^ this.zzvc.zzso;
        // zzpi is the bitwise selector here: where a zzpi bit is 0, zzso reduces to zzqc, and
        // where it is 1, the zzrj/zzso term is XORed in before the result is folded into zzsf.
        this.zzvc.zzso &= this.zzvc.zzpi;
        this.zzvc.zzso = this.zzvc.zzqc ^ this.zzvc.zzso;
        this.zzvc.zzsf = this.zzvc.zzso ^ this.zzvc.zzsf;
        // The new zzsf is applied at once: its bits are forced on in zztt, cleared in zzqm, and
        // ORed with zztp into zzso. These steps must follow the zzsf update to see it.
        this.zzvc.zztt |= this.zzvc.zzsf;
        this.zzvc.zzqm &= (~this.zzvc.zzsf);
        this.zzvc.zzso = this.zzvc.zzsf | this.zzvc.zztp;
        // A further value from zztf, zztl, zztc, zzpa, zzpi and zzsa is folded into zznx. The
        // block below then splits zznx against zzss, zzrz and zzqz.
        this.zzvc.zzqc = this.zzvc.zzpq & this.zzvc.zztf;
        this.zzvc.zzqc = this.zzvc.zztl ^ this.zzvc.zzqc;
        this.zzvc.zzqc &= (~this.zzvc.zzpa);
        this.zzvc.zzqc = this.zzvc.zztc ^ this.zzvc.zzqc;
        this.zzvc.zzqc = this.zzvc.zzpi & (~this.zzvc.zzqc);
        this.zzvc.zzqc = this.zzvc.zzsa ^ this.zzvc.zzqc;
        this.zzvc.zznx = this.zzvc.zzqc ^ this.zzvc.zznx;
        // zzsa and zztc receive the same value, zznx & zzss & ~zzrz, and go separate ways: zzsa
        // later takes zzqk, and zztc takes the zzss & ~zznx term.
        this.zzvc.zzqc = this.zzvc.zznx & this.zzvc.zzss;
        this.zzvc.zzsa = this.zzvc.zzqc & (~this.zzvc.zzrz);
        this.zzvc.zztc = this.zzvc.zzqc & (~this.zzvc.zzrz);
        this.zzvc.zzsv = this.zzvc.zzqc ^ this.zzvc.zzsv;
        this.zzvc.zzqc = this.zzvc.zznx & (~this.zzvc.zzss);
        this.zzvc.zztl = this.zzvc.zzqc & (~this.zzvc.zzrz);
        this.zzvc.zztl = this.zzvc.zzqc ^ this.zzvc.zztl;
        this.zzvc.zzrj = this.zzvc.zzqc ^ this.zzvc.zzrz;
        this.zzvc.zzog = this.zzvc.zzqz & (~this.zzvc.zzrj);
        this.zzvc.zzrh = this.zzvc.zzqz & this.zzvc.zzrj;
        this.zzvc.zzrh = this.zzvc.zzsv ^ this.zzvc.zzrh;
        // This reads the zzqc holding zznx & ~zzss, not the zznx & zzss product formed a few steps
        // earlier, because zzqc was overwritten in between.
        this.zzvc.zzqc = this.zzvc.zzqc & this.zzvc.zzqz;
        this.zzvc.zzqc = this.zzvc.zztl ^ this.zzvc.zzqc;
        this.zzvc.zztl = this.zzvc.zzss ^ this.zzvc.zznx;
        this.zzvc.zzsv = this.zzvc.zztl & (~this.zzvc.zzqz);
        this.zzvc.zztj = this.zzvc.zztl ^ this.zzvc.zztj;
        this.zzvc.zzrv = this.zzvc.zzqz & this.zzvc.zztj;
        this.zzvc.zzqa = this.zzvc.zzqz & (~this.zzvc.zztj);
        this.zzvc.zzqa = this.zzvc.zznx ^ this.zzvc.zzqa;
        this.zzvc.zzqk = this.zzvc.zzss | this.zzvc.zznx;
        // zzqk is zzss | zznx, so zzqk & ~zznx is just zzss & ~zznx. For zzss = 0b1100 and zznx =
        // 0b1010 the OR is 0b1110 and the result is 0b0100.
        this.zzvc.zzsi = this.zzvc.zzqk & (~this.zzvc.zznx);
        this.zzvc.zztb = this.zzvc.zzqz | this.zzvc.zzsi;
        this.zzvc.zztb = this.zzvc.zzrj ^ this.zzvc.zztb;
        // zztw is XORed with zzsi, read once through the new zzsi, then masked by zzqz, and only
        // then combined with zzsa. The zzsi step must read the unmasked zztw.
        this.zzvc.zztw = this.zzvc.zzsi ^ this.zzvc.zztw;
        this.zzvc.zzsi = this.zzvc.zztw & this.zzvc.zzqz;
        this.zzvc.zzsi = this.zzvc.zznx ^ this.zzvc.zzsi;
        this.zzvc.zztw &= this.zzvc.zzqz;
        this.zzvc.zzsa = this.zzvc.zzqk ^ this.zzvc.zzsa;
        this.zzvc.zztw = this.zzvc.zzsa ^ this.zzvc.zztw;
        this.zzvc.zzqw = this.zzvc.zzqk ^ this.zzvc.zzqw;
        this.zzvc.zzqw &= (~this.zzvc.zzqz);
        this.zzvc.zzsa = this.zzvc.zznx & (~this.zzvc.zzrz);
        this.zzvc.zzsa = this.zzvc.zzss ^ this.zzvc.zzsa;
        this.zzvc.zzsa &= (~this.zzvc.zzqz);
        this.zzvc.zzsa = this.zzvc.zztj ^ this.zzvc.zzsa;
        // zztj is reassigned here. Its earlier value, zztl XORed into the old zztj, has already
        // been consumed by zzrv, zzqa and zzsa. From here it holds zzss & ~zznx.
        this.zzvc.zztj = this.zzvc.zzss & (~this.zzvc.zznx);
        this.zzvc.zztc = this.zzvc.zztj ^ this.zzvc.zztc;
        this.zzvc.zzog = this.zzvc.zztc ^ this.zzvc.zzog;
        this.zzvc.zztc = this.zzvc.zztj & (~this.zzvc.zzrz);
        this.zzvc.zztc = this.zzvc.zzqk ^ this.zzvc.zztc;
        this.zzvc.zzrv = this.zzvc.zztc ^ this.zzvc.zzrv;
        this.zzvc.zzsv = this.zzvc.zztc ^ this.zzvc.zzsv;
        this.zzvc.zztj = this.zzvc.zztj & (~this.zzvc.zzrz);
        this.zzvc.zztj = this.zzvc.zznx ^ this.zzvc.zztj;
        // zztq accumulates zztj under XOR. It later has zzrg bits forced on and is then narrowed
        // to zzpz bits before it reaches zzpc.
        this.zzvc.zztq = this.zzvc.zztj ^ this.zzvc.zztq;
        this.zzvc.zztj = this.zzvc.zznx ^ this.zzvc.zzrz;
        this.zzvc.zztj = this.zzvc.zzqz | this.zzvc.zztj;
        this.zzvc.zztj = this.zzvc.zztl ^ this.zzvc.zztj;
        // zzre, last set from zzpy & ~zztk, is combined with zztf, zzpq and zzrg and folded into
        // zzqd. zzqd had its zzpa bits cleared earlier.
        this.zzvc.zzre = this.zzvc.zztf ^ this.zzvc.zzre;
        this.zzvc.zzre = this.zzvc.zzpq & this.zzvc.zzre;
        this.zzvc.zzre = this.zzvc.zzrg ^ this.zzvc.zzre;
        this.zzvc.zzqd = this.zzvc.zzre ^ this.zzvc.zzqd;
        // From here zzre is rebuilt from zzsk, zzos, zzpa and zznu. It then waits until it is
        // combined with zzqf on the way into zzor.
        this.zzvc.zzre = this.zzvc.zzsk ^ this.zzvc.zzos;
        this.zzvc.zzre &= (~this.zzvc.zzpa);
        this.zzvc.zzre = this.zzvc.zzsk ^ this.zzvc.zzre;
        this.zzvc.zzre |= this.zzvc.zznu;
        // zzsk becomes zzpw & ~zzos and is read three times: into zzqb, into zzrg through zzpa,
        // and again after zznu is ORed into zzrg.
        this.zzvc.zzsk = this.zzvc.zzpw & (~this.zzvc.zzos);
        this.zzvc.zzqb = this.zzvc.zzsk ^ this.zzvc.zzqb;
        this.zzvc.zzqb |= this.zzvc.zznu;
        this.zzvc.zzrg = this.zzvc.zzsk & this.zzvc.zzpa;
        this.zzvc.zzrg = this.zzvc.zztv ^ this.zzvc.zzrg;
        this.zzvc.zzrg |= this.zzvc.zznu;
        this.zzvc.zzrg = this.zzvc.zzsk ^ this.zzvc.zzrg;
        // zzoc gates which bits of the zzsk chain reach zzrg. zzrg then absorbs zzsx and zzov and
        // becomes the pivot of the next block, which crosses it with zzpd, zzpt and zznr.
        this.zzvc.zzrg = this.zzvc.zzoc & this.zzvc.zzrg;
        this.zzvc.zzrg = this.zzvc.zzsx ^ this.zzvc.zzrg;
        this.zzvc.zzrg = this.zzvc.zzrg ^ this.zzvc.zzov;
        this.zzvc.zztw &= (~this.zzvc.zzrg);
        this.zzvc.zztw = this.zzvc.zzsv ^ this.zzvc.zztw;
        // zzrg & ~zzpd is first saved into zzsx (ANDed with zzpt) and only then turned into zzsv ^
        // zzpt. Both forms are needed: one for zzsx, the other for zzob.
        this.zzvc.zzsv = this.zzvc.zzrg & (~this.zzvc.zzpd);
        this.zzvc.zzsx = this.zzvc.zzpt & this.zzvc.zzsv;
        this.zzvc.zzsv = this.zzvc.zzsv ^ this.zzvc.zzpt;
        this.zzvc.zzob = this.zzvc.zzsv ^ this.zzvc.zzob;
        this.zzvc.zztq |= this.zzvc.zzrg;
        // zzsv is then replaced by zzpd | zzrg, so the statements below see the OR form, not the
        // AND-NOT form.
        this.zzvc.zzsv = this.zzvc.zzpd | this.zzvc.zzrg;
        this.zzvc.zzsk = this.zzvc.zzpt & (~this.zzvc.zzsv);
        this.zzvc.zzsk = this.zzvc.zzrg ^ this.zzvc.zzsk;
        this.zzvc.zzsk &= this.zzvc.zznr;
        this.zzvc.zztv = this.zzvc.zzpt & this.zzvc.zzsv;
        this.zzvc.zztf = this.zzvc.zzpt & (~this.zzvc.zzsv);
        this.zzvc.zztl = this.zzvc.zznr & (~this.zzvc.zztf);
        this.zzvc.zztl = this.zzvc.zzsm ^ this.zzvc.zztl;
        // zzsm is overwritten only after zztl has read the old zzsm; reversing the two would
        // change zztl.
        this.zzvc.zzsm = this.zzvc.zzsv & (~this.zzvc.zzrg);
        this.zzvc.zztc = this.zzvc.zzsv ^ this.zzvc.zzpt;
        this.zzvc.zzqk = this.zzvc.zznr | this.zzvc.zztc;
        this.zzvc.zzsp = this.zzvc.zzsv ^ this.zzvc.zzsp;
        this.zzvc.zzsk = this.zzvc.zzsp ^ this.zzvc.zzsk;
        // zzsp is reused. Its previous value has already been folded into zzsk, and now it holds
        // zzrg & zzpd.
        this.zzvc.zzsp = this.zzvc.zzrg & this.zzvc.zzpd;
        this.zzvc.zzrj = this.zzvc.zznr | this.zzvc.zzsp;
        this.zzvc.zzrk = this.zzvc.zzsp ^ this.zzvc.zzpt;
        this.zzvc.zzrk = this.zzvc.zzrk ^ this.zzvc.zznr;
        // zzrg & ~zzsp = zzrg & ~(zzrg & zzpd) = zzrg & ~zzpd. With zzrg = 0b1100 and zzpd =
        // 0b1010 this is 0b0100; it feeds zzsx, zzqi and zzti.
        this.zzvc.zzsw = this.zzvc.zzrg & (~this.zzvc.zzsp);
        this.zzvc.zzsx = this.zzvc.zzsw ^ this.zzvc.zzsx;
        this.zzvc.zzqi = this.zzvc.zzsw ^ this.zzvc.zzqi;
        this.zzvc.zzqi = this.zzvc.zznr | this.zzvc.zzqi;
        this.zzvc.zzqi = this.zzvc.zzpt ^ this.zzvc.zzqi;
        this.zzvc.zzti = this.zzvc.zzsw ^ this.zzvc.zzti;
        this.zzvc.zzsw = this.zzvc.zznr & (~this.zzvc.zzti);
        // zzrq = zzpd ^ zzrg is used in four places before it is rebuilt: in zztv, in zztn, in
        // zzti, and in its own AND-NOT form with zzpt.
        this.zzvc.zzrq = this.zzvc.zzpd ^ this.zzvc.zzrg;
        this.zzvc.zztv = this.zzvc.zzrq ^ this.zzvc.zztv;
        this.zzvc.zztv |= this.zzvc.zznr;
        this.zzvc.zztn = this.zzvc.zzpt & this.zzvc.zzrq;
        this.zzvc.zztn = this.zzvc.zzsp ^ this.zzvc.zztn;
        this.zzvc.zztn &= (~this.zzvc.zznr);
        this.zzvc.zztn = this.zzvc.zzti ^ this.zzvc.zztn;
        this.zzvc.zzti = this.zzvc.zzpt & this.zzvc.zzrq;
        this.zzvc.zzti = this.zzvc.zzsm ^ this.zzvc.zzti;
        this.zzvc.zzti = this.zzvc.zznr & (~this.zzvc.zzti);
        this.zzvc.zzrq = this.zzvc.zzpt & (~this.zzvc.zzrq);
        this.zzvc.zzrq = this.zzvc.zzsv ^ this.zzvc.zzrq;
        this.zzvc.zzrq |= this.zzvc.zznr;
        this.zzvc.zzrq = this.zzvc.zztf ^ this.zzvc.zzrq;
        // zzqp absorbs zzrg and is then read by both zztv and zzsl, so these two reads must follow
        // this update.
        this.zzvc.zzqp = this.zzvc.zzrg ^ this.zzvc.zzqp;
        this.zzvc.zztv = this.zzvc.zzqp ^ this.zzvc.zztv;
        this.zzvc.zzsl = this.zzvc.zzqp ^ this.zzvc.zzsl;
        this.zzvc.zzsi = this.zzvc.zzrg | this.zzvc.zzsi;
        this.zzvc.zzsi = this.zzvc.zzqc ^ this.zzvc.zzsi;
        this.zzvc.zzqc = this.zzvc.zznr & (~this.zzvc.zzrg);
        this.zzvc.zzqc = this.zzvc.zzsx ^ this.zzvc.zzqc;
        this.zzvc.zzog &= (~this.zzvc.zzrg);
        this.zzvc.zzog = this.zzvc.zzrh ^ this.zzvc.zzog;
        this.zzvc.zzqa &= (~this.zzvc.zzrg);
        this.zzvc.zzqa = this.zzvc.zztj ^ this.zzvc.zzqa;
        this.zzvc.zztj = this.zzvc.zzpt & (~this.zzvc.zzrg);
        // zzrg ^ (zzpt & ~zzrg) equals zzrg | zzpt. For zzrg = 0b0101 and zzpt = 0b0011 the AND is
        // 0b0010 and the result is 0b0111.
        this.zzvc.zztj = this.zzvc.zzrg ^ this.zzvc.zztj;
        this.zzvc.zzti = this.zzvc.zztj ^ this.zzvc.zzti;
        this.zzvc.zztj = this.zzvc.zznr | this.zzvc.zztj;
        // zzrv, zzqw, zzog, zzqa and zzsi each have zzrg applied to them before being combined
        // with a partner. They are used again once zzpz has been formed.
        this.zzvc.zzrv &= (~this.zzvc.zzrg);
        this.zzvc.zzrv = this.zzvc.zzsa ^ this.zzvc.zzrv;
        this.zzvc.zzqw = this.zzvc.zzrg | this.zzvc.zzqw;
        this.zzvc.zzqw = this.zzvc.zztb ^ this.zzvc.zzqw;
        // zztb holds zzql & ~zzos, and then zzrs & ~zzos, as a temporary. zzql itself is narrowed
        // by zzos only afterward, so its first read must stay ahead.
        this.zzvc.zztb = this.zzvc.zzql & (~this.zzvc.zzos);
        this.zzvc.zztb = this.zzvc.zzpv ^ this.zzvc.zztb;
        this.zzvc.zzpv = this.zzvc.zztb & this.zzvc.zzpa;
        this.zzvc.zzqh = this.zzvc.zztb ^ this.zzvc.zzqh;
        this.zzvc.zztb = this.zzvc.zzrs & (~this.zzvc.zzos);
        this.zzvc.zztb = this.zzvc.zzts ^ this.zzvc.zztb;
        this.zzvc.zzpv = this.zzvc.zztb ^ this.zzvc.zzpv;
        this.zzvc.zzpv |= this.zzvc.zznu;
        this.zzvc.zzql = this.zzvc.zzql & (~this.zzvc.zzos);
        this.zzvc.zzql = this.zzvc.zzrs ^ this.zzvc.zzql;
        this.zzvc.zzql &= this.zzvc.zzpa;
        // zzts = zzos ^ zzpy replaces the zzts read earlier in this method, and zztu and zzqx pick
        // it up at once.
        this.zzvc.zzts = this.zzvc.zzos ^ this.zzvc.zzpy;
        this.zzvc.zztu = this.zzvc.zzts ^ this.zzvc.zztu;
        this.zzvc.zzsz = this.zzvc.zztu ^ this.zzvc.zzsz;
        this.zzvc.zzqx = this.zzvc.zzts ^ this.zzvc.zzqx;
        this.zzvc.zzry = this.zzvc.zzqx ^ this.zzvc.zzry;
        // zzpi selects again: zzry = zzqd ^ (zzpi & ~zzry), so where zzpi is 0 the result is zzqd.
        // The outcome is folded into zznz.
        this.zzvc.zzry = this.zzvc.zzpi & (~this.zzvc.zzry);
        this.zzvc.zzry = this.zzvc.zzqd ^ this.zzvc.zzry;
        this.zzvc.zznz = this.zzvc.zzry ^ this.zzvc.zznz;
        this.zzvc.zzry = this.zzvc.zzos | this.zzvc.zzpw;
        this.zzvc.zzry = this.zzvc.zzrc ^ this.zzvc.zzry;
        this.zzvc.zzqf = this.zzvc.zzry ^ this.zzvc.zzqf;
        this.zzvc.zzql = this.zzvc.zzry ^ this.zzvc.zzql;
        this.zzvc.zzpv = this.zzvc.zzql ^ this.zzvc.zzpv;
        // zzql is rebuilt from zzos | zzpw and zzok, loses its zzpa bits, has zznu ORed in, is
        // combined with zzqf, and then is gated through zzoc & ~zzql.
        this.zzvc.zzql = this.zzvc.zzos | this.zzvc.zzpw;
        this.zzvc.zzql = this.zzvc.zzok ^ this.zzvc.zzql;
        this.zzvc.zzql &= (~this.zzvc.zzpa);
        this.zzvc.zzql |= this.zzvc.zznu;
        this.zzvc.zzql = this.zzvc.zzqf ^ this.zzvc.zzql;
        this.zzvc.zzql = this.zzvc.zzoc & (~this.zzvc.zzql);
        this.zzvc.zzqf = this.zzvc.zzos | this.zzvc.zzrs;
        this.zzvc.zzqf = this.zzvc.zzpa & this.zzvc.zzqf;
        this.zzvc.zzqf = this.zzvc.zztb ^ this.zzvc.zzqf;
        // zzre, zzqf and the zzqo value gated by zzoc earlier come together here and are folded
        // into zzor. zzor is the pivot for the block that follows.
        this.zzvc.zzre = this.zzvc.zzqf ^ this.zzvc.zzre;
        this.zzvc.zzqo = this.zzvc.zzre ^ this.zzvc.zzqo;
        this.zzvc.zzor = this.zzvc.zzqo ^ this.zzvc.zzor;
        // zzqo now becomes zzph ^ zzor. It is read again only after zzpp is formed.
        this.zzvc.zzqo = this.zzvc.zzph ^ this.zzvc.zzor;
        // zzrf and zztd follow one pattern. Each is mixed with zzor, XORed with a partner, and
        // split by zzsf into two halves. One half goes to zzow or zzpy, the other to zzth or zzpo.
        this.zzvc.zzrf |= this.zzvc.zzor;
        this.zzvc.zzrf = this.zzvc.zzqj ^ this.zzvc.zzrf;
        // The split works per bit. Where a zzsf bit is 1, zzqj gets 0 and zzrf gets the complement
        // of the combined value; where it is 0, zzqj keeps the value and zzrf gets 0. For value
        // 0b0110 and zzsf 0b0011, zzqj = 0b0100 and zzrf = 0b0001.
        this.zzvc.zzqj = this.zzvc.zzrf & (~this.zzvc.zzsf);
        this.zzvc.zzrf = this.zzvc.zzsf & (~this.zzvc.zzrf);
        this.zzvc.zzrx &= (~this.zzvc.zzor);
        this.zzvc.zzrx = this.zzvc.zzru ^ this.zzvc.zzrx;
        this.zzvc.zzqj = this.zzvc.zzrx ^ this.zzvc.zzqj;
        this.zzvc.zzow = this.zzvc.zzqj ^ this.zzvc.zzow;
        this.zzvc.zzrf = this.zzvc.zzrx ^ this.zzvc.zzrf;
        this.zzvc.zzth = this.zzvc.zzrf ^ this.zzvc.zzth;
        this.zzvc.zztd &= (~this.zzvc.zzor);
        this.zzvc.zztd = this.zzvc.zzqv ^ this.zzvc.zztd;
        this.zzvc.zzqv = this.zzvc.zztd & (~this.zzvc.zzsf);
        this.zzvc.zztd = this.zzvc.zzsf & (~this.zzvc.zztd);
        this.zzvc.zzrf = this.zzvc.zzph & (~this.zzvc.zzor);
        // zzrx and zzqj receive the same value, zzph & ~zzor & ~zzoz. Once zzpp is formed, they
        // are combined with different terms.
        this.zzvc.zzrx = this.zzvc.zzrf & (~this.zzvc.zzoz);
        this.zzvc.zzqj = this.zzvc.zzrf & (~this.zzvc.zzoz);
        this.zzvc.zzru = this.zzvc.zzph & this.zzvc.zzor;
        // zzor & ~(zzph & zzor) reduces to zzor & ~zzph. With zzor = 0b1100 and zzph = 0b1010,
        // zzru is 0b1000 and zzre is 0b0100.
        this.zzvc.zzre = this.zzvc.zzor & (~this.zzvc.zzru);
        this.zzvc.zzqf = this.zzvc.zzoz | this.zzvc.zzre;
        this.zzvc.zztb = this.zzvc.zzor | this.zzvc.zzph;
        // (zzor | zzph) & ~zzor reduces to zzph & ~zzor, the mirror of zzre above. With the same
        // inputs it is 0b0010.
        this.zzvc.zztb &= (~this.zzvc.zzor);
        this.zzvc.zzrr |= this.zzvc.zzor;
        this.zzvc.zzrr = this.zzvc.zzse ^ this.zzvc.zzrr;
        this.zzvc.zzqv = this.zzvc.zzrr ^ this.zzvc.zzqv;
        this.zzvc.zzpy = this.zzvc.zzqv ^ this.zzvc.zzpy;
        this.zzvc.zztd = this.zzvc.zzrr ^ this.zzvc.zztd;
        this.zzvc.zzpo = this.zzvc.zztd ^ this.zzvc.zzpo;
        // zztd is reused for zzor & ~zzph once its previous value has gone into zzpo. zzpp is
        // later XORed into it.
        this.zzvc.zztd = this.zzvc.zzor & (~this.zzvc.zzph);
        // zzsg is mixed with zzos, passed through zzqe, cleared of zzpa bits, combined with zztk,
        // gated by zzpi, and merged with zzsz into zzpx. zzsg itself is rebuilt later from zzpx.
        this.zzvc.zzsg = this.zzvc.zzos ^ this.zzvc.zzsg;
        this.zzvc.zzqe = this.zzvc.zzsg ^ this.zzvc.zzqe;
        this.zzvc.zzqe &= (~this.zzvc.zzpa);
        this.zzvc.zzqe = this.zzvc.zztk ^ this.zzvc.zzqe;
        this.zzvc.zzqe &= this.zzvc.zzpi;
        this.zzvc.zzqe = this.zzvc.zzsz ^ this.zzvc.zzqe;
        this.zzvc.zzpx = this.zzvc.zzqe ^ this.zzvc.zzpx;
        // zzpx is crossed with zzod, zzot and zzol into many small terms. zzsz and zztk both start
        // as zzod & ~zzpx and are then used separately.
        this.zzvc.zzqe = this.zzvc.zzot | this.zzvc.zzpx;
        this.zzvc.zzsz = this.zzvc.zzod & (~this.zzvc.zzpx);
        this.zzvc.zztk = this.zzvc.zzod & (~this.zzvc.zzpx);
        this.zzvc.zzsg = this.zzvc.zzod & this.zzvc.zzpx;
        this.zzvc.zzsg = this.zzvc.zzot & (~this.zzvc.zzsg);
        this.zzvc.zzsr = this.zzvc.zzpx ^ this.zzvc.zzsr;
        // zzrr = zzpx & ~zzol and zzqd = zzpx & zzol split zzpx into its bits outside and inside
        // zzol. zzse, zzqv and zzrc derive from the first, and zzqx from the second.
        this.zzvc.zzrr = this.zzvc.zzpx & (~this.zzvc.zzol);
        this.zzvc.zzqv = this.zzvc.zzod & this.zzvc.zzrr;
        this.zzvc.zzse = this.zzvc.zzpx & (~this.zzvc.zzrr);
        this.zzvc.zzry = this.zzvc.zzot & (~this.zzvc.zzse);
        this.zzvc.zzrc = this.zzvc.zzod & (~this.zzvc.zzrr);
        this.zzvc.zzrc = this.zzvc.zzrr ^ this.zzvc.zzrc;
        this.zzvc.zzqd = this.zzvc.zzpx & this.zzvc.zzol;
        this.zzvc.zzqx = this.zzvc.zzqd ^ this.zzvc.zzod;
        this.zzvc.zzqe = this.zzvc.zzqx ^ this.zzvc.zzqe;
        this.zzvc.zzqx &= this.zzvc.zzot;
        this.zzvc.zzts = this.zzvc.zzod & this.zzvc.zzpx;
        this.zzvc.zztu = this.zzvc.zzod & (~this.zzvc.zzpx);
        this.zzvc.zztu &= this.zzvc.zzot;
        // The old zzsy is read here and is overwritten only in the step that follows, so this line
        // must stay first.
        this.zzvc.zztu = this.zzvc.zzsy ^ this.zzvc.zztu;
        this.zzvc.zztu = this.zzvc.zznv & (~this.zzvc.zztu);
        this.zzvc.zzsy = this.zzvc.zzod & (~this.zzvc.zzpx);
        this.zzvc.zzsy = this.zzvc.zzrr ^ this.zzvc.zzsy;
        this.zzvc.zzrr = this.zzvc.zzod & this.zzvc.zzpx;
        this.zzvc.zzrr = this.zzvc.zzqd ^ this.zzvc.zzrr;
        this.zzvc.zzsa = this.zzvc.zzrr & this.zzvc.zzot;
        this.zzvc.zzrh = this.zzvc.zzrr & (~this.zzvc.zzot);
        // zzrr ^ (zzrr & ~zzot) reduces to zzrr & zzot. The result is then masked by zznv and has
        // zzpb ORed in.
        this.zzvc.zzrh = this.zzvc.zzrr ^ this.zzvc.zzrh;
        this.zzvc.zzrh = this.zzvc.zznv & this.zzvc.zzrh;
        this.zzvc.zzrh |= this.zzvc.zzpb;
        this.zzvc.zzrr = this.zzvc.zzod & this.zzvc.zzpx;
        this.zzvc.zzsx = this.zzvc.zzod & (~this.zzvc.zzpx);
        this.zzvc.zzsx = this.zzvc.zzqd ^ this.zzvc.zzsx;
        this.zzvc.zzsx &= this.zzvc.zzot;
        this.zzvc.zzsx = this.zzvc.zzsr ^ this.zzvc.zzsx;
        this.zzvc.zzsx = this.zzvc.zznv & this.zzvc.zzsx;
        // zzsr becomes zzol ^ zzpx. This replaces the zzpx ^ zzsr formed above, which zzsx has
        // already read.
        this.zzvc.zzsr = this.zzvc.zzol ^ this.zzvc.zzpx;
        this.zzvc.zzrr = this.zzvc.zzsr ^ this.zzvc.zzrr;
        this.zzvc.zzrr &= (~this.zzvc.zzot);
        this.zzvc.zzrr = this.zzvc.zzsy ^ this.zzvc.zzrr;
        this.zzvc.zzqd = this.zzvc.zzod & (~this.zzvc.zzsr);
        this.zzvc.zzqd &= this.zzvc.zzot;
        this.zzvc.zzsz = this.zzvc.zzsr ^ this.zzvc.zzsz;
        this.zzvc.zzsa = this.zzvc.zzsz ^ this.zzvc.zzsa;
        this.zzvc.zzsa = this.zzvc.zznv & this.zzvc.zzsa;
        this.zzvc.zzsa = this.zzvc.zzqe ^ this.zzvc.zzsa;
        this.zzvc.zzqx = this.zzvc.zzsr ^ this.zzvc.zzqx;
        this.zzvc.zzsu = this.zzvc.zzqx ^ this.zzvc.zzsu;
        this.zzvc.zzqx = this.zzvc.zzpx & (~this.zzvc.zzru);
        // zzsr is reused a third time, as zzol & ~zzpx.
        this.zzvc.zzsr = this.zzvc.zzol & (~this.zzvc.zzpx);
        this.zzvc.zzqe = this.zzvc.zzot & (~this.zzvc.zzsr);
        this.zzvc.zzqe = this.zzvc.zzsy ^ this.zzvc.zzqe;
        this.zzvc.zzqe = this.zzvc.zznv & this.zzvc.zzqe;
        this.zzvc.zztk = this.zzvc.zzsr ^ this.zzvc.zztk;
        this.zzvc.zzsy = this.zzvc.zzot & (~this.zzvc.zztk);
        this.zzvc.zzsy = this.zzvc.zzse ^ this.zzvc.zzsy;
        this.zzvc.zzqe = this.zzvc.zzsy ^ this.zzvc.zzqe;
        // Where a zzpb bit is 1, zzqe reduces to zzsa; elsewhere the zzsy term is also XORed in.
        // The result is folded into zzpm.
        this.zzvc.zzqe &= (~this.zzvc.zzpb);
        this.zzvc.zzqe = this.zzvc.zzsa ^ this.zzvc.zzqe;
        this.zzvc.zzpm = this.zzvc.zzqe ^ this.zzvc.zzpm;
        this.zzvc.zztk = this.zzvc.zzot & (~this.zzvc.zztk);
        this.zzvc.zztk = this.zzvc.zzrc ^ this.zzvc.zztk;
        this.zzvc.zztu = this.zzvc.zztk ^ this.zzvc.zztu;
        // With zzsr = zzol & ~zzpx, zztk = zzsr | zzpx equals zzol | zzpx. For zzol = 0b1100 and
        // zzpx = 0b1010, zzsr is 0b0100 and zztk is 0b1110.
        this.zzvc.zztk = this.zzvc.zzsr | this.zzvc.zzpx;
        this.zzvc.zzts = this.zzvc.zztk ^ this.zzvc.zzts;
        this.zzvc.zzsg = this.zzvc.zzts ^ this.zzvc.zzsg;
        this.zzvc.zzsg = this.zzvc.zznv & this.zzvc.zzsg;
        this.zzvc.zzsg = this.zzvc.zzry ^ this.zzvc.zzsg;
        this.zzvc.zzsg |= this.zzvc.zzpb;
        this.zzvc.zzsg = this.zzvc.zzsu ^ this.zzvc.zzsg;
        // zzsg is given its zzoq mix here and is not read again until zzpw has been updated, where
        // zzpw & ~zzsg is formed.
        this.zzvc.zzsg = this.zzvc.zzsg ^ this.zzvc.zzoq;
        this.zzvc.zzqv = this.zzvc.zztk ^ this.zzvc.zzqv;
        this.zzvc.zzqd = this.zzvc.zzqv ^ this.zzvc.zzqd;
        this.zzvc.zzsx = this.zzvc.zzqd ^ this.zzvc.zzsx;
        // zzpb selects again: where it is 1, zzsx reduces to zztu. The result is folded into zzpq.
        this.zzvc.zzsx &= (~this.zzvc.zzpb);
        this.zzvc.zzsx = this.zzvc.zztu ^ this.zzvc.zzsx;
        this.zzvc.zzpq = this.zzvc.zzsx ^ this.zzvc.zzpq;
        this.zzvc.zzsx = this.zzvc.zzod & this.zzvc.zzsr;
        // zzsr ^ (zzod & zzsr) is zzsr & ~zzod. zznv then masks its complement before zzrr is
        // XORed in.
        this.zzvc.zzsx = this.zzvc.zzsr ^ this.zzvc.zzsx;
        this.zzvc.zzsx = this.zzvc.zznv & (~this.zzvc.zzsx);
        this.zzvc.zzsx = this.zzvc.zzrr ^ this.zzvc.zzsx;
        this.zzvc.zzrh = this.zzvc.zzsx ^ this.zzvc.zzrh;
        // zzou is updated from zzrh. It is next read when zzoe is split against it.
        this.zzvc.zzou = this.zzvc.zzrh ^ this.zzvc.zzou;
        // zzrs loses its zzos bits, mixes with zzpw, zzpa, zznu and zzqh, and through zzql reaches
        // zzpr.
        this.zzvc.zzrs &= (~this.zzvc.zzos);
        this.zzvc.zzrs = this.zzvc.zzpw ^ this.zzvc.zzrs;
        this.zzvc.zzrs &= this.zzvc.zzpa;
        this.zzvc.zzrs |= this.zzvc.zznu;
        this.zzvc.zzrs = this.zzvc.zzqh ^ this.zzvc.zzrs;
        this.zzvc.zzql = this.zzvc.zzrs ^ this.zzvc.zzql;
        this.zzvc.zzpr = this.zzvc.zzql ^ this.zzvc.zzpr;
        // zzpr is applied at once: zzpk loses its zzpr bits, and zzrb becomes zzpr with the old
        // zzrb bits cleared.
        this.zzvc.zzpk &= (~this.zzvc.zzpr);
        this.zzvc.zzrb = this.zzvc.zzpr & (~this.zzvc.zzrb);
        // zzql is reused for zzpa & ~(zzos | zzpw). Through zzqb it is combined with zzoc and zzpv
        // into zzpn, and zzta then absorbs zzpn.
        this.zzvc.zzql = this.zzvc.zzos | this.zzvc.zzpw;
        this.zzvc.zzql = this.zzvc.zzpa & (~this.zzvc.zzql);
        this.zzvc.zzqb = this.zzvc.zzql ^ this.zzvc.zzqb;
        this.zzvc.zzqb = this.zzvc.zzoc & this.zzvc.zzqb;
        this.zzvc.zzqb = this.zzvc.zzpv ^ this.zzvc.zzqb;
        this.zzvc.zzpn = this.zzvc.zzqb ^ this.zzvc.zzpn;
        this.zzvc.zzta = this.zzvc.zzpn ^ this.zzvc.zzta;
        // This block crosses zzpn with zznt, zzop and zzsf. zzql, zzqd, zztu and zzsx are
        // rewritten several times, and each value is consumed before the next write.
        this.zzvc.zzqb = this.zzvc.zznt | this.zzvc.zzpn;
        this.zzvc.zzpv = this.zzvc.zzop | this.zzvc.zzqb;
        this.zzvc.zzpv |= this.zzvc.zzsf;
        this.zzvc.zzqb = this.zzvc.zzop | this.zzvc.zzqb;
        // zzql = zzpn & ~zznt, and a few steps on zzsx = zzpn & ~zzql, which is zzpn & zznt. For
        // zzpn = 0b1100 and zznt = 0b1010 these are 0b0100 and 0b1000.
        this.zzvc.zzql = this.zzvc.zzpn & (~this.zzvc.zznt);
        this.zzvc.zzrs = this.zzvc.zzql & (~this.zzvc.zzop);
        this.zzvc.zzqh = this.zzvc.zzql & (~this.zzvc.zzsf);
        this.zzvc.zzrh = this.zzvc.zzql ^ this.zzvc.zzop;
        this.zzvc.zzrh = this.zzvc.zzrh ^ this.zzvc.zzsf;
        this.zzvc.zzsx = this.zzvc.zzpn & (~this.zzvc.zzql);
        this.zzvc.zzrr = this.zzvc.zzsf | this.zzvc.zzsx;
        this.zzvc.zzrr = this.zzvc.zzpn ^ this.zzvc.zzrr;
        this.zzvc.zzsr = this.zzvc.zzsx ^ this.zzvc.zzop;
        this.zzvc.zzsr &= (~this.zzvc.zzsf);
        this.zzvc.zzsr = this.zzvc.zztp ^ this.zzvc.zzsr;
        this.zzvc.zzqb = this.zzvc.zzsx ^ this.zzvc.zzqb;
        this.zzvc.zzqb &= (~this.zzvc.zzsf);
        this.zzvc.zzqb = this.zzvc.zzpn ^ this.zzvc.zzqb;
        this.zzvc.zzsx = this.zzvc.zzql & (~this.zzvc.zzop);
        this.zzvc.zztp = this.zzvc.zzop | this.zzvc.zzql;
        this.zzvc.zzqm = this.zzvc.zztp ^ this.zzvc.zzqm;
        this.zzvc.zztp = this.zzvc.zzpn & (~this.zzvc.zzop);
        this.zzvc.zztu = this.zzvc.zzpn & this.zzvc.zznt;
        // zzqd = zznt ^ zzpn serves zzqv, zztp, zztu and zzsu below.
        this.zzvc.zzqd = this.zzvc.zznt ^ this.zzvc.zzpn;
        this.zzvc.zzqv = this.zzvc.zzqd & (~this.zzvc.zzop);
        this.zzvc.zzqv = this.zzvc.zztu ^ this.zzvc.zzqv;
        // zztt, which had zzsf bits forced on earlier, accumulates zzqv here and later has zzox
        // ORed in.
        this.zzvc.zztt = this.zzvc.zzqv ^ this.zzvc.zztt;
        this.zzvc.zzqv = this.zzvc.zzqd & (~this.zzvc.zzop);
        this.zzvc.zzqv = this.zzvc.zzql ^ this.zzvc.zzqv;
        this.zzvc.zztp = this.zzvc.zzqd ^ this.zzvc.zztp;
        this.zzvc.zztp |= this.zzvc.zzsf;
        // zzql now becomes zznt & ~zzpn, the mirror of the earlier zzpn & ~zznt.
        this.zzvc.zzql = this.zzvc.zznt & (~this.zzvc.zzpn);
        this.zzvc.zztu = this.zzvc.zzop | this.zzvc.zzql;
        this.zzvc.zztu = this.zzvc.zzqd ^ this.zzvc.zztu;
        this.zzvc.zztp = this.zzvc.zztu ^ this.zzvc.zztp;
        this.zzvc.zztu = this.zzvc.zzop | this.zzvc.zzql;
        this.zzvc.zztu = this.zzvc.zznt ^ this.zzvc.zztu;
        this.zzvc.zztk = this.zzvc.zzsf | this.zzvc.zztu;
        this.zzvc.zzqh = this.zzvc.zztu ^ this.zzvc.zzqh;
        // zztu = zzql | zzpn, which equals zznt | zzpn. Three successive zzsu values start from
        // zztu & ~zzop and feed zzso, zzpv, zztk and zzsu.
        this.zzvc.zztu = this.zzvc.zzql | this.zzvc.zzpn;
        this.zzvc.zzsu = this.zzvc.zztu & (~this.zzvc.zzop);
        this.zzvc.zzso = this.zzvc.zzsu ^ this.zzvc.zzso;
        this.zzvc.zzpv = this.zzvc.zzsu ^ this.zzvc.zzpv;
        this.zzvc.zzsu = this.zzvc.zztu & (~this.zzvc.zzop);
        this.zzvc.zzsu = this.zzvc.zzpn ^ this.zzvc.zzsu;
        this.zzvc.zztk = this.zzvc.zzsu ^ this.zzvc.zztk;
        this.zzvc.zzsu = this.zzvc.zztu & (~this.zzvc.zzop);
        this.zzvc.zzsu = this.zzvc.zzqd ^ this.zzvc.zzsu;
        this.zzvc.zzsu |= this.zzvc.zzsf;
        this.zzvc.zzsx = this.zzvc.zztu ^ this.zzvc.zzsx;
        this.zzvc.zzsu = this.zzvc.zzsx ^ this.zzvc.zzsu;
        this.zzvc.zzsx = this.zzvc.zzql & (~this.zzvc.zzop);
        this.zzvc.zzsx = this.zzvc.zzqd ^ this.zzvc.zzsx;
        this.zzvc.zzsx |= this.zzvc.zzsf;
        this.zzvc.zzsx = this.zzvc.zzta ^ this.zzvc.zzsx;
        // zzrs joins the current zzql, which is zznt & ~zzpn, with the earlier zzrs built from the
        // old zzql (zzpn & ~zznt & ~zzop). zzsf is then XORed in.
        this.zzvc.zzrs = this.zzvc.zzql ^ this.zzvc.zzrs;
        this.zzvc.zzrs = this.zzvc.zzrs ^ this.zzvc.zzsf;
        // A separate chain starts from zzof, zznp, zzon and zzov and is folded into zzoa. zzoa
        // then drives terms with zzns, zzrw, zzte, zzoi, zzoy and zzoq.
        this.zzvc.zznp = this.zzvc.zzof & (~this.zzvc.zznp);
        this.zzvc.zzon = this.zzvc.zznp & (~this.zzvc.zzon);
        this.zzvc.zzon = this.zzvc.zzov & (~this.zzvc.zzon);
        this.zzvc.zzqq = this.zzvc.zzon ^ this.zzvc.zzqq;
        this.zzvc.zzqq |= this.zzvc.zzpz;
        this.zzvc.zzqq = this.zzvc.zzrn ^ this.zzvc.zzqq;
        this.zzvc.zzoa = this.zzvc.zzqq ^ this.zzvc.zzoa;
        // zzqq = zzoa & ~zzrl & ~zzoy. It waits here until it is combined with zzsn.
        this.zzvc.zzqq = this.zzvc.zzoa & (~this.zzvc.zzrl);
        this.zzvc.zzqq &= (~this.zzvc.zzoy);
        this.zzvc.zzrn = this.zzvc.zzoa & this.zzvc.zzns;
        this.zzvc.zzrn = this.zzvc.zzoi ^ this.zzvc.zzrn;
        this.zzvc.zzon = this.zzvc.zzns ^ this.zzvc.zzoa;
        this.zzvc.zzov = this.zzvc.zzoa & (~this.zzvc.zzrw);
        // zzrw ^ (zzoa & ~zzrw) equals zzrw | zzoa. For zzrw = 0b0101 and zzoa = 0b0011 the AND is
        // 0b0010 and the result is 0b0111; zzoy is then ORed in.
        this.zzvc.zzov = this.zzvc.zzrw ^ this.zzvc.zzov;
        this.zzvc.zzov |= this.zzvc.zzoy;
        this.zzvc.zznp = this.zzvc.zzoa & this.zzvc.zzns;
        this.zzvc.zznp = this.zzvc.zzqg ^ this.zzvc.zznp;
        this.zzvc.zzqg = this.zzvc.zzoa & (~this.zzvc.zzte);
        this.zzvc.zzqg = this.zzvc.zzrw ^ this.zzvc.zzqg;
        // zzqg is used both as the OR term of zzof and, after zzoy is ORed in and zznp XORed in,
        // as the term gated by zzoq. The zzof read must come first.
        this.zzvc.zzof = this.zzvc.zzqg | this.zzvc.zzoy;
        this.zzvc.zzof = this.zzvc.zzon ^ this.zzvc.zzof;
        this.zzvc.zzqg |= this.zzvc.zzoy;
        this.zzvc.zzqg = this.zzvc.zznp ^ this.zzvc.zzqg;
        this.zzvc.zzqg |= this.zzvc.zzoq;
        this.zzvc.zznp = this.zzvc.zzoa & (~this.zzvc.zzoi);
        this.zzvc.zznp = this.zzvc.zzri ^ this.zzvc.zznp;
        this.zzvc.zzov = this.zzvc.zznp ^ this.zzvc.zzov;
        this.zzvc.zzro = this.zzvc.zzoa & this.zzvc.zzro;
        this.zzvc.zzro |= this.zzvc.zzoy;
        this.zzvc.zznp = this.zzvc.zzoa & (~this.zzvc.zzns);
        this.zzvc.zznp = this.zzvc.zzte ^ this.zzvc.zznp;
        this.zzvc.zzro = this.zzvc.zznp ^ this.zzvc.zzro;
        this.zzvc.zzqg = this.zzvc.zzro ^ this.zzvc.zzqg;
        // zzsn becomes zzoa & ~zzsn and then zzrl ^ that value. It is folded into zzqq before
        // being overwritten again.
        this.zzvc.zzsn = this.zzvc.zzoa & (~this.zzvc.zzsn);
        this.zzvc.zzsn = this.zzvc.zzrl ^ this.zzvc.zzsn;
        this.zzvc.zzqq = this.zzvc.zzsn ^ this.zzvc.zzqq;
        this.zzvc.zzsn = this.zzvc.zzoa & (~this.zzvc.zzte);
        this.zzvc.zzsn &= (~this.zzvc.zzoy);
        this.zzvc.zzsn = this.zzvc.zzrn ^ this.zzvc.zzsn;
        this.zzvc.zzsn &= (~this.zzvc.zzoq);
        this.zzvc.zzsn = this.zzvc.zzof ^ this.zzvc.zzsn;
        // zzte becomes zzrw ^ (zzoa & zzte). zzqn absorbs it, has zzoq bits forced on, and takes
        // zzov.
        this.zzvc.zzte = this.zzvc.zzoa & this.zzvc.zzte;
        this.zzvc.zzte = this.zzvc.zzrw ^ this.zzvc.zzte;
        this.zzvc.zzqn = this.zzvc.zzte ^ this.zzvc.zzqn;
        this.zzvc.zzqn |= this.zzvc.zzoq;
        this.zzvc.zzqn = this.zzvc.zzov ^ this.zzvc.zzqn;
        // zzpu selects: zzov = zzqg ^ (zzpu & ~zzqn), so where zzpu is 0 the result is zzqg. The
        // outcome is folded into zzpz.
        this.zzvc.zzov = this.zzvc.zzpu & (~this.zzvc.zzqn);
        this.zzvc.zzov = this.zzvc.zzqg ^ this.zzvc.zzov;
        this.zzvc.zzpz = this.zzvc.zzov ^ this.zzvc.zzpz;
        // A large block crosses zzpz with zzot, zzpb, zzpr and zzpj, and with zzqz at its end.
        // zzov is reused here for zzot & ~zzpz.
        this.zzvc.zzov = this.zzvc.zzot & (~this.zzvc.zzpz);
        this.zzvc.zzrw = this.zzvc.zzpb & (~this.zzvc.zzov);
        this.zzvc.zzof = this.zzvc.zzov ^ this.zzvc.zzpb;
        this.zzvc.zzof &= (~this.zzvc.zzpr);
        this.zzvc.zzrn = this.zzvc.zzpb & this.zzvc.zzov;
        this.zzvc.zzrn &= (~this.zzvc.zzpr);
        this.zzvc.zzrn = this.zzvc.zzov ^ this.zzvc.zzrn;
        // zzot & ~zzov equals zzot & zzpz. The next step's zzrl ^ (zzpb & ~zzrl) then equals zzrl
        // | zzpb.
        this.zzvc.zzrl = this.zzvc.zzot & (~this.zzvc.zzov);
        this.zzvc.zzro = this.zzvc.zzpb & (~this.zzvc.zzrl);
        this.zzvc.zzro = this.zzvc.zzrl ^ this.zzvc.zzro;
        this.zzvc.zzrl = this.zzvc.zzpb & (~this.zzvc.zzrl);
        this.zzvc.zzrl |= this.zzvc.zzpr;
        this.zzvc.zznp = this.zzvc.zzpb & (~this.zzvc.zzov);
        // zzri = zzpz ^ zzot is used for zzon, zzta, zzqd, zzrw and its own AND-NOT form before it
        // is rebuilt from zzpz & zzot.
        this.zzvc.zzri = this.zzvc.zzpz ^ this.zzvc.zzot;
        this.zzvc.zzon = this.zzvc.zzpb & this.zzvc.zzri;
        this.zzvc.zzon = this.zzvc.zzov ^ this.zzvc.zzon;
        this.zzvc.zzta = this.zzvc.zzpb & this.zzvc.zzri;
        this.zzvc.zzqd = this.zzvc.zzri ^ this.zzvc.zzpb;
        this.zzvc.zzqd &= (~this.zzvc.zzpr);
        this.zzvc.zzrw = this.zzvc.zzri ^ this.zzvc.zzrw;
        this.zzvc.zzrl = this.zzvc.zzrw ^ this.zzvc.zzrl;
        this.zzvc.zzri = this.zzvc.zzpb & (~this.zzvc.zzri);
        this.zzvc.zzri = this.zzvc.zzov ^ this.zzvc.zzri;
        // zzpk, which lost its zzpr bits earlier, absorbs zzri here and is then masked into zzpj &
        // ~zzpk.
        this.zzvc.zzpk = this.zzvc.zzri ^ this.zzvc.zzpk;
        this.zzvc.zzpk = this.zzvc.zzpj & (~this.zzvc.zzpk);
        this.zzvc.zzri = this.zzvc.zzpz & this.zzvc.zzot;
        this.zzvc.zzri = this.zzvc.zzpb & this.zzvc.zzri;
        this.zzvc.zzri = this.zzvc.zzot ^ this.zzvc.zzri;
        this.zzvc.zzri |= this.zzvc.zzpr;
        this.zzvc.zzov = this.zzvc.zzpb & (~this.zzvc.zzpz);
        this.zzvc.zzri = this.zzvc.zzov ^ this.zzvc.zzri;
        // zzsi, zztw and zzrv, which had zzrg applied earlier, now have zzpz applied and land in
        // zzoa, zzos and zzoo.
        this.zzvc.zzsi = this.zzvc.zzpz & (~this.zzvc.zzsi);
        this.zzvc.zzsi = this.zzvc.zzqa ^ this.zzvc.zzsi;
        this.zzvc.zzoa = this.zzvc.zzsi ^ this.zzvc.zzoa;
        this.zzvc.zztw &= (~this.zzvc.zzpz);
        this.zzvc.zztw = this.zzvc.zzqw ^ this.zzvc.zztw;
        this.zzvc.zzos = this.zzvc.zztw ^ this.zzvc.zzos;
        // zztw is reused as zzpz | zzot and feeds zzsc, zzqa, zzrb and zzsj.
        this.zzvc.zztw = this.zzvc.zzpz | this.zzvc.zzot;
        this.zzvc.zzsc = this.zzvc.zztw ^ this.zzvc.zzsc;
        this.zzvc.zzsi = this.zzvc.zzpr & (~this.zzvc.zzsc);
        this.zzvc.zzsi = this.zzvc.zzro ^ this.zzvc.zzsi;
        this.zzvc.zzsi = this.zzvc.zzpj & (~this.zzvc.zzsi);
        this.zzvc.zzsc |= this.zzvc.zzpr;
        this.zzvc.zzqa = this.zzvc.zzpr & (~this.zzvc.zztw);
        this.zzvc.zzqa = this.zzvc.zzrw ^ this.zzvc.zzqa;
        this.zzvc.zzqa &= this.zzvc.zzpj;
        this.zzvc.zzrw = this.zzvc.zzpb & this.zzvc.zzpz;
        this.zzvc.zzrv &= (~this.zzvc.zzpz);
        this.zzvc.zzrv = this.zzvc.zzqw ^ this.zzvc.zzrv;
        this.zzvc.zzoo = this.zzvc.zzrv ^ this.zzvc.zzoo;
        // zzoo is crossed with zzow and zzpm into zzrv, zzqw, zzov, zztu, zzry, zzts and zzrc.
        // Each of these is next read only after zznq has been updated.
        this.zzvc.zzrv = this.zzvc.zzpm & this.zzvc.zzoo;
        this.zzvc.zzqw = this.zzvc.zzow ^ this.zzvc.zzoo;
        this.zzvc.zzov = this.zzvc.zzow & this.zzvc.zzoo;
        this.zzvc.zztu = this.zzvc.zzow & (~this.zzvc.zzoo);
        this.zzvc.zzry = this.zzvc.zzoo | this.zzvc.zztu;
        this.zzvc.zzts = this.zzvc.zzoo & (~this.zzvc.zzow);
        this.zzvc.zzrc = this.zzvc.zzoo | this.zzvc.zzow;
        this.zzvc.zzqe = this.zzvc.zzpb & (~this.zzvc.zzpz);
        this.zzvc.zzqe = this.zzvc.zzpz ^ this.zzvc.zzqe;
        this.zzvc.zzsa = this.zzvc.zzqe & (~this.zzvc.zzpr);
        // zztq, which had zzrg bits forced on earlier, keeps only its zzpz bits here, XORs in zzog
        // and is folded into zzpc.
        this.zzvc.zztq &= this.zzvc.zzpz;
        this.zzvc.zztq = this.zzvc.zzog ^ this.zzvc.zztq;
        this.zzvc.zzpc = this.zzvc.zztq ^ this.zzvc.zzpc;
        // zzsh absorbs zzpz and feeds both zzrb and zzqd. zzqd is gated by zzpj before it is
        // combined with zzrb.
        this.zzvc.zzsh = this.zzvc.zzpz ^ this.zzvc.zzsh;
        this.zzvc.zzrb = this.zzvc.zzsh ^ this.zzvc.zzrb;
        this.zzvc.zzqd = this.zzvc.zzsh ^ this.zzvc.zzqd;
        this.zzvc.zzqd &= this.zzvc.zzpj;
        this.zzvc.zzqd = this.zzvc.zzrb ^ this.zzvc.zzqd;
        // zzrb = zzpz & ~zzot anchors several chains. They end in zzpk, zznw, zzsi, zzqa and,
        // through zzot | zzrb, in zzsa and zzsc.
        this.zzvc.zzrb = this.zzvc.zzpz & (~this.zzvc.zzot);
        this.zzvc.zzta = this.zzvc.zzrb ^ this.zzvc.zzta;
        this.zzvc.zzof = this.zzvc.zzta ^ this.zzvc.zzof;
        this.zzvc.zzpk = this.zzvc.zzof ^ this.zzvc.zzpk;
        this.zzvc.zzsj = this.zzvc.zzrb ^ this.zzvc.zzsj;
        this.zzvc.zzsj &= (~this.zzvc.zzpr);
        this.zzvc.zzsj = this.zzvc.zzon ^ this.zzvc.zzsj;
        this.zzvc.zzsj &= this.zzvc.zzpj;
        this.zzvc.zzsj = this.zzvc.zzrn ^ this.zzvc.zzsj;
        this.zzvc.zzsj |= this.zzvc.zzqz;
        this.zzvc.zzrw = this.zzvc.zzrb ^ this.zzvc.zzrw;
        this.zzvc.zzrw = this.zzvc.zzpj & (~this.zzvc.zzrw);
        this.zzvc.zzrw = this.zzvc.zzrl ^ this.zzvc.zzrw;
        this.zzvc.zzsj = this.zzvc.zzrw ^ this.zzvc.zzsj;
        // The zzsj term, with zzqz bits forced on, and zzrw combine and are folded into zznw.
        this.zzvc.zznw = this.zzvc.zzsj ^ this.zzvc.zznw;
        this.zzvc.zzsj = this.zzvc.zzpb & this.zzvc.zzrb;
        this.zzvc.zzsj = this.zzvc.zzrb ^ this.zzvc.zzsj;
        this.zzvc.zzsj &= (~this.zzvc.zzpr);
        this.zzvc.zzsj = this.zzvc.zztw ^ this.zzvc.zzsj;
        this.zzvc.zzsi = this.zzvc.zzsj ^ this.zzvc.zzsi;
        this.zzvc.zzsi &= (~this.zzvc.zzqz);
        this.zzvc.zzsi = this.zzvc.zzpk ^ this.zzvc.zzsi;
        this.zzvc.zzsi = this.zzvc.zzsi ^ this.zzvc.zzpu;
        this.zzvc.zznp = this.zzvc.zzrb ^ this.zzvc.zznp;
        this.zzvc.zzsa = this.zzvc.zznp ^ this.zzvc.zzsa;
        this.zzvc.zzqa = this.zzvc.zzsa ^ this.zzvc.zzqa;
        this.zzvc.zzrb = this.zzvc.zzot | this.zzvc.zzrb;
        this.zzvc.zzsa = this.zzvc.zzrb ^ this.zzvc.zzpb;
        this.zzvc.zzsa &= (~this.zzvc.zzpr);
        this.zzvc.zzsa = this.zzvc.zzqe ^ this.zzvc.zzsa;
        this.zzvc.zzsa = this.zzvc.zzpj & (~this.zzvc.zzsa);
        this.zzvc.zzsa = this.zzvc.zzri ^ this.zzvc.zzsa;
        this.zzvc.zzsa |= this.zzvc.zzqz;
        this.zzvc.zzsa = this.zzvc.zzqd ^ this.zzvc.zzsa;
        this.zzvc.zzpw = this.zzvc.zzsa ^ this.zzvc.zzpw;
        this.zzvc.zzsa = this.zzvc.zzos | this.zzvc.zzpw;
        // zzpw ^ (zzos | zzpw) equals zzos & ~zzpw. For zzos = 0b1100 and zzpw = 0b1010 the OR is
        // 0b1110 and the result is 0b0100. zzqd, zzqe and zzpk each get zzpw & ~zzos instead.
        this.zzvc.zzsa = this.zzvc.zzpw ^ this.zzvc.zzsa;
        this.zzvc.zzqd = this.zzvc.zzpw & (~this.zzvc.zzos);
        this.zzvc.zzri = this.zzvc.zzpw & (~this.zzvc.zzsg);
        this.zzvc.zzqe = this.zzvc.zzpw & (~this.zzvc.zzos);
        this.zzvc.zznp = this.zzvc.zzos | this.zzvc.zzpw;
        this.zzvc.zzpk = this.zzvc.zzpw & (~this.zzvc.zzos);
        // zzrb now ANDs zzpb into its zzot | zzrb form and XORs in zztw. Through zzsc it drives
        // the value folded into zzny.
        this.zzvc.zzrb = this.zzvc.zzpb & this.zzvc.zzrb;
        this.zzvc.zzrb = this.zzvc.zztw ^ this.zzvc.zzrb;
        this.zzvc.zzsc = this.zzvc.zzrb ^ this.zzvc.zzsc;
        this.zzvc.zzsc &= this.zzvc.zzpj;
        this.zzvc.zzrb |= this.zzvc.zzpr;
        this.zzvc.zzrb = this.zzvc.zzro ^ this.zzvc.zzrb;
        this.zzvc.zzsc = this.zzvc.zzrb ^ this.zzvc.zzsc;
        this.zzvc.zzsc &= (~this.zzvc.zzqz);
        this.zzvc.zzsc = this.zzvc.zzqa ^ this.zzvc.zzsc;
        this.zzvc.zzny = this.zzvc.zzsc ^ this.zzvc.zzny;
        // Where zzpu is 1, zzqn reduces to zzqg, because its zzpu bits are cleared before zzqg is
        // XORed in. The result is folded into zzpp.
        this.zzvc.zzqn &= (~this.zzvc.zzpu);
        this.zzvc.zzqn = this.zzvc.zzqg ^ this.zzvc.zzqn;
        this.zzvc.zzpp = this.zzvc.zzqn ^ this.zzvc.zzpp;
        // zzpp is crossed with zzor, zzph, zzru, zzre, zztd, zzqo and zzoz, gated by zzpx and
        // zznv, and ends in zznq and zzns.
        this.zzvc.zzqn = this.zzvc.zzor ^ this.zzvc.zzpp;
        this.zzvc.zzqn &= (~this.zzvc.zzoz);
        this.zzvc.zzqg = this.zzvc.zzpp & this.zzvc.zzru;
        this.zzvc.zzqg &= (~this.zzvc.zzoz);
        this.zzvc.zzsc = this.zzvc.zzpp & this.zzvc.zztd;
        this.zzvc.zzsc = this.zzvc.zzqo ^ this.zzvc.zzsc;
        this.zzvc.zzsc &= (~this.zzvc.zzoz);
        this.zzvc.zzqa = this.zzvc.zzpp & this.zzvc.zzqo;
        this.zzvc.zzqa = this.zzvc.zzqo ^ this.zzvc.zzqa;
        this.zzvc.zzrb = this.zzvc.zzpp & (~this.zzvc.zzor);
        this.zzvc.zzrb &= this.zzvc.zzoz;
        this.zzvc.zzro = this.zzvc.zzpp & (~this.zzvc.zzph);
        this.zzvc.zzrx = this.zzvc.zzro ^ this.zzvc.zzrx;
        this.zzvc.zzrx = this.zzvc.zzpx & this.zzvc.zzrx;
        this.zzvc.zzro = this.zzvc.zzpp & (~this.zzvc.zzph);
        this.zzvc.zzro = this.zzvc.zzre ^ this.zzvc.zzro;
        this.zzvc.zzsc = this.zzvc.zzro ^ this.zzvc.zzsc;
        this.zzvc.zzrx = this.zzvc.zzsc ^ this.zzvc.zzrx;
        this.zzvc.zzrx |= this.zzvc.zznv;
        this.zzvc.zzsc = this.zzvc.zzrf ^ this.zzvc.zzpp;
        this.zzvc.zzsc = this.zzvc.zzsc ^ this.zzvc.zzoz;
        this.zzvc.zzro = this.zzvc.zzpp & (~this.zzvc.zzor);
        // zzor ^ (zzpp & ~zzor) equals zzor | zzpp. zzoz then splits it into the zztw term and,
        // after zzoz is ORed in, the zzro term.
        this.zzvc.zzro = this.zzvc.zzor ^ this.zzvc.zzro;
        this.zzvc.zztw = this.zzvc.zzro & (~this.zzvc.zzoz);
        this.zzvc.zztw = this.zzvc.zzqo ^ this.zzvc.zztw;
        this.zzvc.zzro |= this.zzvc.zzoz;
        this.zzvc.zzro = this.zzvc.zzpp ^ this.zzvc.zzro;
        this.zzvc.zzro = this.zzvc.zzpx & this.zzvc.zzro;
        this.zzvc.zzro = this.zzvc.zztw ^ this.zzvc.zzro;
        this.zzvc.zzrx = this.zzvc.zzro ^ this.zzvc.zzrx;
        this.zzvc.zznq = this.zzvc.zzrx ^ this.zzvc.zznq;
        // zzrx and zzro both get zznq & ~zzth. zzsj = zznq ^ (zznq & ~zzth) then equals zznq &
        // zzth.
        this.zzvc.zzrx = this.zzvc.zznq & (~this.zzvc.zzth);
        this.zzvc.zzro = this.zzvc.zznq & (~this.zzvc.zzth);
        this.zzvc.zztw = this.zzvc.zztu & this.zzvc.zznq;
        this.zzvc.zztw |= this.zzvc.zzny;
        this.zzvc.zzsj = this.zzvc.zznq & (~this.zzvc.zzth);
        this.zzvc.zzsj = this.zzvc.zznq ^ this.zzvc.zzsj;
        this.zzvc.zzrw = this.zzvc.zzqw & (~this.zzvc.zznq);
        this.zzvc.zzrl = this.zzvc.zznq & (~this.zzvc.zzts);
        this.zzvc.zzrl &= (~this.zzvc.zzny);
        this.zzvc.zzrn = this.zzvc.zzpp & (~this.zzvc.zzor);
        this.zzvc.zzrn = this.zzvc.zzru ^ this.zzvc.zzrn;
        this.zzvc.zzqj = this.zzvc.zzrn ^ this.zzvc.zzqj;
        this.zzvc.zzqj = this.zzvc.zzpx & this.zzvc.zzqj;
        this.zzvc.zzrn = this.zzvc.zzpp & this.zzvc.zzru;
        this.zzvc.zzrn = this.zzvc.zzqo ^ this.zzvc.zzrn;
        this.zzvc.zzon = this.zzvc.zzpp & this.zzvc.zzph;
        this.zzvc.zzrb = this.zzvc.zzon ^ this.zzvc.zzrb;
        this.zzvc.zzrb = this.zzvc.zzpx & this.zzvc.zzrb;
        this.zzvc.zzrb = this.zzvc.zzqg ^ this.zzvc.zzrb;
        this.zzvc.zzrb |= this.zzvc.zznv;
        this.zzvc.zzon |= this.zzvc.zzoz;
        this.zzvc.zzon = this.zzvc.zzqa ^ this.zzvc.zzon;
        this.zzvc.zzqj = this.zzvc.zzon ^ this.zzvc.zzqj;
        // zzrf, which still holds zzph & ~zzor, is narrowed by zzpp, XORed with zzor and zzqf, and
        // gated by zzpx.
        this.zzvc.zzrf = this.zzvc.zzpp & this.zzvc.zzrf;
        this.zzvc.zzrf = this.zzvc.zzor ^ this.zzvc.zzrf;
        this.zzvc.zzqf = this.zzvc.zzrf ^ this.zzvc.zzqf;
        this.zzvc.zzqf = this.zzvc.zzpx & (~this.zzvc.zzqf);
        // zztd, which is zzor & ~zzph, gains zzpp here. It is read when zzsc is formed below.
        this.zzvc.zztd = this.zzvc.zztd ^ this.zzvc.zzpp;
        this.zzvc.zzrf = this.zzvc.zzpp & (~this.zzvc.zzru);
        this.zzvc.zzrf = this.zzvc.zztb ^ this.zzvc.zzrf;
        this.zzvc.zzrf = this.zzvc.zzoz & (~this.zzvc.zzrf);
        this.zzvc.zzrf = this.zzvc.zzrn ^ this.zzvc.zzrf;
        this.zzvc.zzqx = this.zzvc.zzrf ^ this.zzvc.zzqx;
        this.zzvc.zzrb = this.zzvc.zzqx ^ this.zzvc.zzrb;
        // zzns is updated and at once crossed with zzoo and zzpm into about twenty terms, so every
        // statement down to the zzsp result depends on this update.
        this.zzvc.zzns = this.zzvc.zzrb ^ this.zzvc.zzns;
        this.zzvc.zzrb = this.zzvc.zzoa & this.zzvc.zzns;
        this.zzvc.zzqx = this.zzvc.zzns & this.zzvc.zzoo;
        this.zzvc.zzrf = this.zzvc.zzpm & this.zzvc.zzqx;
        this.zzvc.zzrv = this.zzvc.zzqx ^ this.zzvc.zzrv;
        this.zzvc.zztb = this.zzvc.zzns & (~this.zzvc.zzoo);
        // zzns & ~(zzns & ~zzoo) equals zzns & zzoo. For zzns = 0b1100 and zzoo = 0b1010, zztb is
        // 0b0100 and zzon is 0b1000.
        this.zzvc.zzon = this.zzvc.zzns & (~this.zzvc.zztb);
        this.zzvc.zzqa = this.zzvc.zzpm & (~this.zzvc.zzon);
        this.zzvc.zzqg = this.zzvc.zzpm & (~this.zzvc.zztb);
        this.zzvc.zzof = this.zzvc.zzpm & this.zzvc.zztb;
        this.zzvc.zzta = this.zzvc.zzpm & this.zzvc.zztb;
        this.zzvc.zzsh = this.zzvc.zzpm & this.zzvc.zztb;
        this.zzvc.zzsh = this.zzvc.zzoo ^ this.zzvc.zzsh;
        this.zzvc.zzrf = this.zzvc.zztb ^ this.zzvc.zzrf;
        this.zzvc.zztq = this.zzvc.zzpm & this.zzvc.zztb;
        this.zzvc.zztb = this.zzvc.zzpm & (~this.zzvc.zztb);
        this.zzvc.zztb = this.zzvc.zzoo ^ this.zzvc.zztb;
        this.zzvc.zzog = this.zzvc.zzpm & (~this.zzvc.zzns);
        // zzns ^ (zzpm & ~zzns) equals zzns | zzpm.
        this.zzvc.zzog = this.zzvc.zzns ^ this.zzvc.zzog;
        this.zzvc.zzsy = this.zzvc.zzoo ^ this.zzvc.zzns;
        this.zzvc.zzqg = this.zzvc.zzsy ^ this.zzvc.zzqg;
        this.zzvc.zzse = this.zzvc.zzpm & (~this.zzvc.zzsy);
        this.zzvc.zzse = this.zzvc.zzqx ^ this.zzvc.zzse;
        this.zzvc.zzqx = this.zzvc.zzpm & this.zzvc.zzsy;
        this.zzvc.zzqx = this.zzvc.zzon ^ this.zzvc.zzqx;
        this.zzvc.zzon = this.zzvc.zzoo | this.zzvc.zzns;
        this.zzvc.zztq = this.zzvc.zzon ^ this.zzvc.zztq;
        this.zzvc.zzqa = this.zzvc.zzon ^ this.zzvc.zzqa;
        this.zzvc.zzsz = this.zzvc.zzpm & (~this.zzvc.zzns);
        this.zzvc.zzsz = this.zzvc.zzsy ^ this.zzvc.zzsz;
        this.zzvc.zzqp = this.zzvc.zzpm & (~this.zzvc.zzns);
        this.zzvc.zzqp = this.zzvc.zzon ^ this.zzvc.zzqp;
        this.zzvc.zzon = this.zzvc.zzoo & (~this.zzvc.zzns);
        this.zzvc.zztf = this.zzvc.zzpm & this.zzvc.zzon;
        this.zzvc.zzta = this.zzvc.zzon ^ this.zzvc.zzta;
        this.zzvc.zzsv = this.zzvc.zzon | this.zzvc.zzns;
        this.zzvc.zzsm = this.zzvc.zzpm & this.zzvc.zzsv;
        this.zzvc.zzsm = this.zzvc.zzsy ^ this.zzvc.zzsm;
        this.zzvc.zzsp = this.zzvc.zzpm & this.zzvc.zzsv;
        this.zzvc.zzsp = this.zzvc.zzoo ^ this.zzvc.zzsp;
        // zztm is built from zzpp, zzre, zzqo, zzoz and zzrn, joined with zzqf and zzqj under
        // zznv, and folded into zzoe.
        this.zzvc.zztm = this.zzvc.zzpp & (~this.zzvc.zzre);
        this.zzvc.zztm = this.zzvc.zzqo ^ this.zzvc.zztm;
        this.zzvc.zztm |= this.zzvc.zzoz;
        this.zzvc.zztm = this.zzvc.zzrn ^ this.zzvc.zztm;
        this.zzvc.zzqf = this.zzvc.zztm ^ this.zzvc.zzqf;
        this.zzvc.zzqf &= (~this.zzvc.zznv);
        this.zzvc.zzqf = this.zzvc.zzqj ^ this.zzvc.zzqf;
        this.zzvc.zzoe = this.zzvc.zzqf ^ this.zzvc.zzoe;
        // zzoe is split against zzou: zzqf equals zzou | zzoe, zzqj is zzoe & ~zzou, zztm is zzou
        // ^ zzoe and zzrn is zzoe & zzou. With zzoe = 0b1100 and zzou = 0b1010 these are 0b1110,
        // 0b0100, 0b0110 and 0b1000.
        this.zzvc.zzqf = this.zzvc.zzoe & (~this.zzvc.zzou);
        this.zzvc.zzqf = this.zzvc.zzou ^ this.zzvc.zzqf;
        this.zzvc.zzqj = this.zzvc.zzoe & (~this.zzvc.zzou);
        this.zzvc.zztm = this.zzvc.zzou ^ this.zzvc.zzoe;
        this.zzvc.zzrn = this.zzvc.zzoe & this.zzvc.zzou;
        // zzre, which held zzor & ~zzph, is narrowed to zzpp & ~zzre here and then XORed with
        // zzru.
        this.zzvc.zzre = this.zzvc.zzpp & (~this.zzvc.zzre);
        this.zzvc.zzre = this.zzvc.zzru ^ this.zzvc.zzre;
        this.zzvc.zzqn = this.zzvc.zzre ^ this.zzvc.zzqn;
        this.zzvc.zzre = this.zzvc.zzpx & (~this.zzvc.zzqn);
        this.zzvc.zzre = this.zzvc.zzsc ^ this.zzvc.zzre;
        this.zzvc.zzqn = this.zzvc.zzpx & this.zzvc.zzqn;
        this.zzvc.zzsc = this.zzvc.zzph ^ this.zzvc.zzpp;
        this.zzvc.zzsc &= (~this.zzvc.zzoz);
        this.zzvc.zzsc = this.zzvc.zztd ^ this.zzvc.zzsc;
        this.zzvc.zzqn = this.zzvc.zzsc ^ this.zzvc.zzqn;
        this.zzvc.zzqn &= (~this.zzvc.zznv);
        this.zzvc.zzqn = this.zzvc.zzre ^ this.zzvc.zzqn;
        // zzok is updated and crossed with zzpw and zzos. zzqn is reused for several forms, each
        // read before it changes.
        this.zzvc.zzok = this.zzvc.zzqn ^ this.zzvc.zzok;
        this.zzvc.zzqn = this.zzvc.zzpw | this.zzvc.zzok;
        this.zzvc.zzpk = this.zzvc.zzqn ^ this.zzvc.zzpk;
        this.zzvc.zzre = this.zzvc.zzqn & (~this.zzvc.zzpw);
        this.zzvc.zzre = this.zzvc.zzos | this.zzvc.zzre;
        this.zzvc.zzsc = this.zzvc.zzok & this.zzvc.zzpw;
        this.zzvc.zztd = this.zzvc.zzos | this.zzvc.zzsc;
        this.zzvc.zztd = this.zzvc.zzqn ^ this.zzvc.zztd;
        this.zzvc.zzru = this.zzvc.zzos | this.zzvc.zzsc;
        this.zzvc.zzqo = this.zzvc.zzpw & (~this.zzvc.zzsc);
        this.zzvc.zzsq = this.zzvc.zzqo ^ this.zzvc.zzos;
        this.zzvc.zzqe = this.zzvc.zzok ^ this.zzvc.zzqe;
        this.zzvc.zzqs = this.zzvc.zzok ^ this.zzvc.zzpw;
        this.zzvc.zzqr = this.zzvc.zzos | this.zzvc.zzqs;
        this.zzvc.zzqr = this.zzvc.zzsc ^ this.zzvc.zzqr;
        this.zzvc.zzrm = this.zzvc.zzqs & (~this.zzvc.zzos);
        this.zzvc.zzrm = this.zzvc.zzqn ^ this.zzvc.zzrm;
        // zzqn = zzok & ~zzpw. zzps and zzsd take zzqn & ~zzos first, and only then is zzqn itself
        // narrowed, so the &= must come after those two copies.
        this.zzvc.zzqn = this.zzvc.zzok & (~this.zzvc.zzpw);
        this.zzvc.zzru = this.zzvc.zzqn ^ this.zzvc.zzru;
        this.zzvc.zzps = this.zzvc.zzqn & (~this.zzvc.zzos);
        this.zzvc.zzps = this.zzvc.zzpw ^ this.zzvc.zzps;
        this.zzvc.zzsd = this.zzvc.zzqn & (~this.zzvc.zzos);
        this.zzvc.zzqn &= (~this.zzvc.zzos);
        this.zzvc.zzqn = this.zzvc.zzqs ^ this.zzvc.zzqn;
        // zzqy takes zzte, has zzoq bits forced on and XORs in zzqq. zzpu then selects: where it
        // is 0, zzqq reduces to zzsn. The result is folded into zzpl.
        this.zzvc.zzqy = this.zzvc.zzte ^ this.zzvc.zzqy;
        this.zzvc.zzqy |= this.zzvc.zzoq;
        this.zzvc.zzqy = this.zzvc.zzqq ^ this.zzvc.zzqy;
        this.zzvc.zzqq = this.zzvc.zzpu & (~this.zzvc.zzqy);
        this.zzvc.zzqq = this.zzvc.zzsn ^ this.zzvc.zzqq;
        this.zzvc.zzpl = this.zzvc.zzqq ^ this.zzvc.zzpl;
        // zzpl is ORed into zzsw, zzqi, zzti, zzqk and zztn and cleared from zztc, zzob and zztj.
        // These carry the values from the zzrg block into zzoc, zzno, zzoy and zzrp.
        this.zzvc.zzsw = this.zzvc.zzpl | this.zzvc.zzsw;
        this.zzvc.zzsw = this.zzvc.zzrj ^ this.zzvc.zzsw;
        // Bits set in zzss force zzsw to 1 in those positions before it is combined with zztn into
        // zzno.
        this.zzvc.zzsw |= this.zzvc.zzss;
        this.zzvc.zzqi = this.zzvc.zzpl | this.zzvc.zzqi;
        this.zzvc.zzqi = this.zzvc.zzsl ^ this.zzvc.zzqi;
        this.zzvc.zzti = this.zzvc.zzpl | this.zzvc.zzti;
        this.zzvc.zzti = this.zzvc.zzqc ^ this.zzvc.zzti;
        this.zzvc.zzti &= (~this.zzvc.zzss);
        this.zzvc.zztc &= (~this.zzvc.zzpl);
        this.zzvc.zztc = this.zzvc.zzrk ^ this.zzvc.zztc;
        this.zzvc.zzqk = this.zzvc.zzpl | this.zzvc.zzqk;
        this.zzvc.zzqk = this.zzvc.zzrq ^ this.zzvc.zzqk;
        this.zzvc.zzqk |= this.zzvc.zzss;
        this.zzvc.zzqk = this.zzvc.zztc ^ this.zzvc.zzqk;
        this.zzvc.zzoc = this.zzvc.zzqk ^ this.zzvc.zzoc;
        this.zzvc.zzqk = this.zzvc.zzoc | this.zzvc.zzos;
        this.zzvc.zztc = this.zzvc.zznp & (~this.zzvc.zzoc);
        this.zzvc.zztn = this.zzvc.zzpl | this.zzvc.zztn;
        this.zzvc.zztn = this.zzvc.zztv ^ this.zzvc.zztn;
        this.zzvc.zzsw = this.zzvc.zztn ^ this.zzvc.zzsw;
        this.zzvc.zzno = this.zzvc.zzsw ^ this.zzvc.zzno;
        // zzsw becomes zznw & ~(zzou & ~zzno), using the zzno just updated.
        this.zzvc.zzsw = this.zzvc.zzou & (~this.zzvc.zzno);
        this.zzvc.zzsw = this.zzvc.zznw & (~this.zzvc.zzsw);
        // zztn, zztv, zzqc and zzrj all take zzpq & ~zzno, while zzrq and zzrk start from zzpq &
        // zzno. zzrk is then narrowed to zzos & ~zzrk.
        this.zzvc.zztn = this.zzvc.zzpq & (~this.zzvc.zzno);
        this.zzvc.zztv = this.zzvc.zzpq & (~this.zzvc.zzno);
        this.zzvc.zzrq = this.zzvc.zzpq & this.zzvc.zzno;
        this.zzvc.zzrk = this.zzvc.zzpq & this.zzvc.zzno;
        this.zzvc.zzrk = this.zzvc.zzos & (~this.zzvc.zzrk);
        this.zzvc.zzqc = this.zzvc.zzpq & (~this.zzvc.zzno);
        this.zzvc.zzqj = this.zzvc.zzno & this.zzvc.zzqj;
        this.zzvc.zztm &= (~this.zzvc.zzno);
        this.zzvc.zzsl = this.zzvc.zzpq & (~this.zzvc.zzno);
        this.zzvc.zzsl = this.zzvc.zzsl & this.zzvc.zzos;
        this.zzvc.zzrj = this.zzvc.zzpq & (~this.zzvc.zzno);
        // zzob loses its zzpl bits, takes zztl, has zzss bits forced on, takes zzqi and is folded
        // into zzoy.
        this.zzvc.zzob &= (~this.zzvc.zzpl);
        this.zzvc.zzob = this.zzvc.zztl ^ this.zzvc.zzob;
        this.zzvc.zzob |= this.zzvc.zzss;
        this.zzvc.zzob = this.zzvc.zzqi ^ this.zzvc.zzob;
        this.zzvc.zzoy = this.zzvc.zzob ^ this.zzvc.zzoy;
        // zztj loses its zzpl bits and takes zzsk; it is then combined with zzti and folded into
        // zzrp.
        this.zzvc.zztj &= (~this.zzvc.zzpl);
        this.zzvc.zztj = this.zzvc.zzsk ^ this.zzvc.zztj;
        this.zzvc.zzti = this.zzvc.zztj ^ this.zzvc.zzti;
        this.zzvc.zzrp = this.zzvc.zzti ^ this.zzvc.zzrp;
        // zzrp is crossed with zzts, zzow, zzry, zzrc, zzqw, zzoo and zztu, and gated by zznq and
        // zzny. It ends in zztj, zzrl, zzrw, zzob, zzti, zzov and zztw, which are used after zzst
        // is formed.
        this.zzvc.zzti = this.zzvc.zzrp & this.zzvc.zzts;
        this.zzvc.zzti &= (~this.zzvc.zznq);
        this.zzvc.zztj = this.zzvc.zzts ^ this.zzvc.zzrp;
        this.zzvc.zztj |= this.zzvc.zznq;
        this.zzvc.zzsk = this.zzvc.zzrp & this.zzvc.zzow;
        this.zzvc.zzsk = this.zzvc.zzov ^ this.zzvc.zzsk;
        this.zzvc.zzov = this.zzvc.zzsk & (~this.zzvc.zznq);
        this.zzvc.zzob = this.zzvc.zzrp & this.zzvc.zzry;
        this.zzvc.zzob |= this.zzvc.zznq;
        this.zzvc.zzqi = this.zzvc.zzrp & (~this.zzvc.zzrc);
        this.zzvc.zzqi = this.zzvc.zzqw ^ this.zzvc.zzqi;
        this.zzvc.zzrw = this.zzvc.zzqi ^ this.zzvc.zzrw;
        this.zzvc.zzrw &= (~this.zzvc.zzny);
        this.zzvc.zzrw = this.zzvc.zzti ^ this.zzvc.zzrw;
        this.zzvc.zzti = this.zzvc.zzrp & (~this.zzvc.zzow);
        this.zzvc.zzti = this.zzvc.zzqw ^ this.zzvc.zzti;
        this.zzvc.zzob = this.zzvc.zzti ^ this.zzvc.zzob;
        this.zzvc.zzti = this.zzvc.zzrp & this.zzvc.zzow;
        // zzow ^ (zzrp & zzow) equals zzow & ~zzrp. For zzow = 0b1100 and zzrp = 0b1010 the AND is
        // 0b1000 and the result is 0b0100.
        this.zzvc.zzti = this.zzvc.zzow ^ this.zzvc.zzti;
        this.zzvc.zzti |= this.zzvc.zznq;
        this.zzvc.zztu = this.zzvc.zzrp & this.zzvc.zztu;
        this.zzvc.zztj = this.zzvc.zztu ^ this.zzvc.zztj;
        this.zzvc.zztj |= this.zzvc.zzny;
        this.zzvc.zztu = this.zzvc.zzrp & this.zzvc.zzow;
        this.zzvc.zztu = this.zzvc.zzts ^ this.zzvc.zztu;
        this.zzvc.zztu &= (~this.zzvc.zznq);
        this.zzvc.zztu = this.zzvc.zzsk ^ this.zzvc.zztu;
        this.zzvc.zztu &= (~this.zzvc.zzny);
        this.zzvc.zztu = this.zzvc.zzob ^ this.zzvc.zztu;
        this.zzvc.zzob = this.zzvc.zznq | this.zzvc.zzrp;
        this.zzvc.zzob = this.zzvc.zzny & this.zzvc.zzob;
        this.zzvc.zzsk = this.zzvc.zzrp & (~this.zzvc.zzqw);
        this.zzvc.zzsk = this.zzvc.zzow ^ this.zzvc.zzsk;
        this.zzvc.zztl = this.zzvc.zznq | this.zzvc.zzsk;
        this.zzvc.zzqq = this.zzvc.zzrp & (~this.zzvc.zzow);
        this.zzvc.zzqq = this.zzvc.zznq | this.zzvc.zzqq;
        this.zzvc.zzqq = this.zzvc.zzsk ^ this.zzvc.zzqq;
        this.zzvc.zzrc = this.zzvc.zzrp & (~this.zzvc.zzrc);
        this.zzvc.zzrc = this.zzvc.zzts ^ this.zzvc.zzrc;
        this.zzvc.zzsk = this.zzvc.zzrp & this.zzvc.zzts;
        this.zzvc.zzsk = this.zzvc.zzoo ^ this.zzvc.zzsk;
        this.zzvc.zzsk |= this.zzvc.zznq;
        this.zzvc.zzsk = this.zzvc.zzqi ^ this.zzvc.zzsk;
        this.zzvc.zzrl = this.zzvc.zzsk ^ this.zzvc.zzrl;
        this.zzvc.zzsk = this.zzvc.zzrp & (~this.zzvc.zzoo);
        this.zzvc.zzsk = this.zzvc.zzqw ^ this.zzvc.zzsk;
        this.zzvc.zzti = this.zzvc.zzsk ^ this.zzvc.zzti;
        this.zzvc.zzob = this.zzvc.zzti ^ this.zzvc.zzob;
        this.zzvc.zzti = this.zzvc.zzny | this.zzvc.zzti;
        this.zzvc.zzti = this.zzvc.zzqq ^ this.zzvc.zzti;
        this.zzvc.zzov = this.zzvc.zzsk ^ this.zzvc.zzov;
        this.zzvc.zzov |= this.zzvc.zzny;
        this.zzvc.zzov = this.zzvc.zzrc ^ this.zzvc.zzov;
        this.zzvc.zzrc = this.zzvc.zzrp & (~this.zzvc.zzts);
        this.zzvc.zzrc = this.zzvc.zzow ^ this.zzvc.zzrc;
        this.zzvc.zzrc &= (~this.zzvc.zznq);
        this.zzvc.zztj = this.zzvc.zzrc ^ this.zzvc.zztj;
        this.zzvc.zzry = this.zzvc.zzrp & this.zzvc.zzry;
        this.zzvc.zzry = this.zzvc.zzts ^ this.zzvc.zzry;
        this.zzvc.zztl = this.zzvc.zzry ^ this.zzvc.zztl;
        this.zzvc.zztw = this.zzvc.zztl ^ this.zzvc.zztw;
        // zzpu is rewritten only after both of its uses as a selector above. The new zzqy & ~zzpu
        // is combined with zzsn and folded into zzox.
        this.zzvc.zzpu = this.zzvc.zzqy & (~this.zzvc.zzpu);
        this.zzvc.zzpu = this.zzvc.zzsn ^ this.zzvc.zzpu;
        this.zzvc.zzox = this.zzvc.zzpu ^ this.zzvc.zzox;
        // zzox is applied at once: zztt, zzqb, zzql, zztp, zzso and zzqm each take it, and zzoh
        // and zzop are crossed with it.
        this.zzvc.zztt |= this.zzvc.zzox;
        this.zzvc.zztt = this.zzvc.zzsr ^ this.zzvc.zztt;
        this.zzvc.zztt &= this.zzvc.zzpf;
        this.zzvc.zzqb &= (~this.zzvc.zzox);
        this.zzvc.zzqb = this.zzvc.zzrs ^ this.zzvc.zzqb;
        this.zzvc.zzql |= this.zzvc.zzox;
        this.zzvc.zzql = this.zzvc.zzrh ^ this.zzvc.zzql;
        this.zzvc.zzrh = this.zzvc.zzoh & (~this.zzvc.zzox);
        // zzrh = zzoh & ~zzox, so zzoh & ~zzrh equals zzoh & zzox. For zzoh = 0b1100 and zzox =
        // 0b1010 these are 0b0100 and 0b1000.
        this.zzvc.zzrs = this.zzvc.zzoh & (~this.zzvc.zzrh);
        this.zzvc.zzsr = this.zzvc.zznr | this.zzvc.zzrs;
        this.zzvc.zzpu = this.zzvc.zzop | this.zzvc.zzrs;
        this.zzvc.zzrs = this.zzvc.zzop | this.zzvc.zzrs;
        this.zzvc.zzrs = this.zzvc.zzpt & this.zzvc.zzrs;
        this.zzvc.zzsn = this.zzvc.zzrh & (~this.zzvc.zzop);
        // zzrh ^ (zzrh & ~zzop) equals zzrh & zzop, which is then narrowed by zzpt.
        this.zzvc.zzsn = this.zzvc.zzrh ^ this.zzvc.zzsn;
        this.zzvc.zzsn = this.zzvc.zzpt & this.zzvc.zzsn;
        this.zzvc.zztp &= (~this.zzvc.zzox);
        this.zzvc.zztp = this.zzvc.zztk ^ this.zzvc.zztp;
        this.zzvc.zztt = this.zzvc.zztp ^ this.zzvc.zztt;
        // zznu is updated here. zzsg ^ (zznu | zzsg) equals zznu & ~zzsg, so zztp and zztt both
        // end as zznu & ~zzsg & zzpw.
        this.zzvc.zznu = this.zzvc.zztt ^ this.zzvc.zznu;
        this.zzvc.zztt = this.zzvc.zznu | this.zzvc.zzsg;
        this.zzvc.zztt = this.zzvc.zzsg ^ this.zzvc.zztt;
        this.zzvc.zztp = this.zzvc.zztt & this.zzvc.zzpw;
        this.zzvc.zztt &= this.zzvc.zzpw;
        this.zzvc.zztk = this.zzvc.zzpw & (~this.zzvc.zznu);
        this.zzvc.zztk = this.zzvc.zzpo & (~this.zzvc.zztk);
        this.zzvc.zzqy = this.zzvc.zznu | this.zzvc.zzsg;
        this.zzvc.zztl = this.zzvc.zzqy & (~this.zzvc.zzpw);
        this.zzvc.zzqy = this.zzvc.zzpw | this.zzvc.zzqy;
        this.zzvc.zzry = this.zzvc.zzox ^ this.zzvc.zzop;
        this.zzvc.zzry = this.zzvc.zzpt & this.zzvc.zzry;
        this.zzvc.zzts = this.zzvc.zzox & (~this.zzvc.zzop);
        this.zzvc.zzts = this.zzvc.zzoh ^ this.zzvc.zzts;
        this.zzvc.zzts = this.zzvc.zzpt & (~this.zzvc.zzts);
        this.zzvc.zzts = this.zzvc.zzoh ^ this.zzvc.zzts;
        this.zzvc.zzts = this.zzvc.zznr | this.zzvc.zzts;
        this.zzvc.zzts = this.zzvc.zzsn ^ this.zzvc.zzts;
        // zzts keeps only the bits outside zznz after its zzoh, zzpt, zznr and zzsn mix.
        this.zzvc.zzts = this.zzvc.zzts & (~this.zzvc.zznz);
        // zzso has zzox bits forced on, takes zzpv, is masked into zzpf & ~zzso, and takes zzqb
        // before being folded into zzst.
        this.zzvc.zzso |= this.zzvc.zzox;
        this.zzvc.zzso = this.zzvc.zzpv ^ this.zzvc.zzso;
        this.zzvc.zzso = this.zzvc.zzpf & (~this.zzvc.zzso);
        this.zzvc.zzso = this.zzvc.zzqb ^ this.zzvc.zzso;
        this.zzvc.zzst = this.zzvc.zzso ^ this.zzvc.zzst;
        // zzst selects among the pairs prepared above. Where a zzst bit is 1, zztj reduces to
        // zzob, zzrl to zztw, zzrw to ~zztu and zzov to ~zzti. The results go into zzpb, zzph,
        // zzss and, after zzpf, zzov.
        this.zzvc.zztj &= (~this.zzvc.zzst);
        this.zzvc.zztj = this.zzvc.zzob ^ this.zzvc.zztj;
        this.zzvc.zzpb = this.zzvc.zztj ^ this.zzvc.zzpb;
        this.zzvc.zzrl &= (~this.zzvc.zzst);
        this.zzvc.zzrl = this.zzvc.zztw ^ this.zzvc.zzrl;
        this.zzvc.zzph = this.zzvc.zzrl ^ this.zzvc.zzph;
        this.zzvc.zzrl = this.zzvc.zznq & (~this.zzvc.zzst);
        this.zzvc.zzrw |= this.zzvc.zzst;
        this.zzvc.zzrw = this.zzvc.zztu ^ this.zzvc.zzrw;
        this.zzvc.zzss = this.zzvc.zzrw ^ this.zzvc.zzss;
        this.zzvc.zzov |= this.zzvc.zzst;
        this.zzvc.zzov = this.zzvc.zzti ^ this.zzvc.zzov;
        this.zzvc.zzov = this.zzvc.zzov ^ this.zzvc.zzpf;
        this.zzvc.zzsj &= (~this.zzvc.zzst);
        // zzqm has zzox bits forced on, takes zzrr and is then masked by zzpf.
        this.zzvc.zzqm = this.zzvc.zzox | this.zzvc.zzqm;
        this.zzvc.zzqm = this.zzvc.zzrr ^ this.zzvc.zzqm;
        this.zzvc.zzqm &= this.zzvc.zzpf;
        // zzrr = zzox ^ zzoh is folded into zztr. zzti reads zztr ^ zzpt before zzpt is ORed into
        // zztr, so the two steps must stay in this order.
        this.zzvc.zzrr = this.zzvc.zzox ^ this.zzvc.zzoh;
        this.zzvc.zztr = this.zzvc.zzrr ^ this.zzvc.zztr;
        this.zzvc.zzti = this.zzvc.zztr ^ this.zzvc.zzpt;
        this.zzvc.zztr |= this.zzvc.zzpt;
        // zzrw = zzox & ~zzoh feeds zztu, zzrd, zztw, zztj and zzpu.
        this.zzvc.zzrw = this.zzvc.zzox & (~this.zzvc.zzoh);
        this.zzvc.zztu = this.zzvc.zzrw ^ this.zzvc.zzop;
        this.zzvc.zztu = this.zzvc.zztu ^ this.zzvc.zzpt;
        this.zzvc.zzrd = this.zzvc.zzrw ^ this.zzvc.zzrd;
        this.zzvc.zzrs = this.zzvc.zzrd ^ this.zzvc.zzrs;
        this.zzvc.zzrs &= (~this.zzvc.zznr);
        this.zzvc.zztw = this.zzvc.zzrw & (~this.zzvc.zzop);
        this.zzvc.zztj = this.zzvc.zzrw & (~this.zzvc.zzop);
        this.zzvc.zztj = this.zzvc.zzrh ^ this.zzvc.zztj;
        this.zzvc.zzpu = this.zzvc.zzrw ^ this.zzvc.zzpu;
        this.zzvc.zzob = this.zzvc.zzpt & (~this.zzvc.zzpu);
        this.zzvc.zzob = this.zzvc.zztj ^ this.zzvc.zzob;
        this.zzvc.zzrs = this.zzvc.zzob ^ this.zzvc.zzrs;
        // zzpu is narrowed to zzpt & zzpu only after zzob has read zzpt & ~zzpu, so the two steps
        // must stay in this order.
        this.zzvc.zzpu = this.zzvc.zzpt & this.zzvc.zzpu;
        this.zzvc.zzob = this.zzvc.zzox & (~this.zzvc.zzop);
        this.zzvc.zzob = this.zzvc.zzrh ^ this.zzvc.zzob;
        this.zzvc.zzry = this.zzvc.zzob ^ this.zzvc.zzry;
        this.zzvc.zzry &= (~this.zzvc.zznr);
        this.zzvc.zzob = this.zzvc.zzox & (~this.zzvc.zzop);
        this.zzvc.zzob = this.zzvc.zzpt & (~this.zzvc.zzob);
        // zztj becomes zzrh ^ (zzop | zzox), and zzso becomes zztj | zzpt. These are the last
        // writes of the call, and the values left in the fields are what the next call on this
        // zzcl starts from.
        this.zzvc.zztj = this.zzvc.zzop | this.zzvc.zzox;
        this.zzvc.zztj = this.zzvc.zzrh ^ this.zzvc.zztj;
        this.zzvc.zzso = this.zzvc.zztj | this.zzvc.zzpt;
    }
}
