/*
 * Response model for the authorize call, whose payload type is a plain String.
 */
package com.dorlario.sync.signal.http.resp;

public class AuthorizeRespBean extends BaseRespBean<String> {
}
