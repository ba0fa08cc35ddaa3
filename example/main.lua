-- A Corona app's script that uses the plugin.
local appmetrica = require "plugin.appmetrica"

appmetrica.setVersion(2)
appmetrica.init("00000000-0000-0000-0000-000000000000", true, {sessionTimeout = 30, debug = true})
appmetrica.setUserProfileID("player-1")
appmetrica.setLocationTracking(false)
appmetrica.reportEvent("level_done", {level = 3})
appmetrica.reportError("save failed", "disk full")
appmetrica.reportRevenue("coins", 0.99, "USD")
appmetrica.reportECommerce("order-7", 5, "EUR", "sword", "Fire Sword")
appmetrica.setCustomUserInfo("clan", "owls")
appmetrica.setDidUserEnableNotifcation(true)
appmetrica.setName("Ann")
appmetrica.setGender("female")
appmetrica.setAge(30)
appmetrica.setupPush()
