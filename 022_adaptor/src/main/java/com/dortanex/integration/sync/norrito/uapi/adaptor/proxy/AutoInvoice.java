package com.dortanex.integration.sync.norrito.uapi.adaptor.proxy;

import com.dornefen.wscryptic.WsCrypticSoap;
import com.dornefen.wssessionclose.WsSessionCloseSoap;
import com.dornefen.wssessioncreate.WsSessionCreateSoap;

/**
 * Simple tag interface that makes the proxy interface assignable to a proxy interface for any of the
 * supplier's back-end services.
 */
public interface AutoInvoice extends WsSessionCreateSoap, WsSessionCloseSoap, WsCrypticSoap {}
