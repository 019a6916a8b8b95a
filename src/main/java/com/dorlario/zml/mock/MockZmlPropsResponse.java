/*
 * Typed BestResponse whose planParam holds the MockZmlProps that MockUtils reads.
 */
package com.dorlario.zml.mock;

import com.dorlario.best.BestResponse;

public class MockZmlPropsResponse extends BestResponse<MockZmlProps> {
}
