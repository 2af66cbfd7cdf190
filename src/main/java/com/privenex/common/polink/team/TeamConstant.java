package com.privenex.common.polink.team;

/**
 * Shared by the team (business plan) operators.
 */
public interface TeamConstant {
}
