/*
 * Inherits all history routing from BaseHistoryManager, adding or overriding nothing.
 */
package com.dorlario.analyes.history

class PBHistoryManager : BaseHistoryManager()
