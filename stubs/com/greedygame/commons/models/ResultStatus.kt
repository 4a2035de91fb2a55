// Ad SDK stand-in: result status.
package com.greedygame.commons.models

enum class ResultStatus { SUCCESS, FAILURE }
