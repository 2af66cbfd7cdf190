/*
 * Callback that delivers team payment information as one object.
 */
package com.privenex.common.polink.team;

import com.privenex.httpmodule.resultdata.payment.PoPaymentTeamPayInfo;

public interface ITeamPaymentResultListener {
	public void onTeamPayemtResult( PoPaymentTeamPayInfo payInfo );
}
