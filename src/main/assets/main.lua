-- The game's main script: the windows' script functions, and the one scene's events.

local function addText(win, text, x, y, w, align)
  local t = luajava.newInstance("cn.pelnorex.game.window.GameText")
  t:init(text, x, y, w, 20)
  t:setTxtMode(align, 0, 0)
  win:addComponent(t)
end

-- The exit question; the bottom bar's left choice leaves the game, the right one goes back.
function gameExit(win, type)
  addText(win, "确定要退出游戏吗？", 100, 160, 400, 1)
  addText(win, "退出", 8, 336, 64, 0)
  addText(win, "返回", 528, 336, 64, 0)
end

function gameHelp(win, ts)
  return { content = "方向键上下翻页，确定键对话。\n点击右下角返回。", x = 40, y = 40, width = 520, height = 200, align = 0,
    scroll_bar = { scrollbar_type = 0, scrollbar = nil, scroll = 1, cursor_type = 0, cursor = nil, cursor_id = 0 } }
end

function gameAbout(win, ts)
  return { content = "版本 1.0", x = 40, y = 40, width = 520, height = 200, align = 0 }
end

-- A dialog of the scene, opened as new GameDialog(opening); @player stands for the player's name.
opening = { dialog = {
  { name = "村长", content = "@player，欢迎来到村子！村外的狼人夜夜出没，村民们都不敢出门了。请你帮帮我们，先去村口看看吧。" },
  { name = "@player", content = "好的。" } } }

-- The scene's events (Constant.EVT_*); the last one is kept for the game to read.
function sceneEvent(event, source, arg)
  lastEvent = event
end
