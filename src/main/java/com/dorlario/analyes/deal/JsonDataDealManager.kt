/*
 * Adds nothing to BaseDataDealManager; all behaviour is inherited unchanged.
 */
package com.dorlario.analyes.deal

class JsonDataDealManager : BaseDataDealManager()
