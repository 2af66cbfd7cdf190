package com.privenex.service.induce;

/**
 * Values of the PC-install invitation screen.
 */
public class PosInduceDefine {
    /** The account the invitation mail goes to: a guest, a member without e-mail, or a member. */
    public enum PosAccountType {
        NONE,
        GUEST,
        NORMAL
    }
}
