/*
 * Routes incoming player notices to the listener of one audio, photo or video player. handleNotice
 * is the entry point: playerType picks the branch, the notice data is parsed as a JSON object, and
 * the keys it holds decide whether it is a lifecycle event, a command, a playback event, a queue
 * change, a control status or an application status. The narrower handle methods each decode one
 * string and call the matching listener method. Each handler casts the shared player to its
 * concrete type before its try block. Exceptions raised inside the try, such as parse errors, are
 * swallowed without any callback.
 */
package player.samsung;

import org.json.JSONObject;
import org.json.JSONTokener;

//Class to handle incoming message

public final class PlayerMessageRouter  {
    /**
     * Player whose listener receives every callback. It must be the AudioPlayer, PhotoPlayer or
     * VideoPlayer that matches playerType, because each handler casts it to that class.
     */
    public final PlayerBase player;
    /**
     * Selects the branch in handleNotice: 0 is audio, 1 is photo, and any other value is video.
     */
    public final int playerType;
    public PlayerMessageRouter(PlayerBase playerBase, int type ){
        playerType = type;
        player = playerBase;
    }

    /**
     * Maps a state string to one audio listener call using substring tests in a fixed order, so
     * the first match wins. A string that contains both "play" and "pause" calls only onPlay, and
     * a string that matches nothing makes no call.
     */
    public void handleAudioCommand(String command) {

        AudioPlayer aplayer = (AudioPlayer) this.player;
        try {
            if (command.contains("play"))
                aplayer.listener.onPlay();
            else if (command.contains("pause"))
                aplayer.listener.onPause();
            else if (command.contains("stop"))
                aplayer.listener.onStop();
            else if (command.contains("next"))
                aplayer.listener.onNext();
            else if (command.contains("previous"))
                aplayer.listener.onPrevious();
            else if (command.contains("repeat")) {
                // Only a recognised repeat variant is forwarded. A plain "repeat" leaves
                // repeatMode null, so no callback is made.
                RepeatMode repeatMode = null;
                if (command.contains("repeatAll"))
                    repeatMode = RepeatMode.repeatAll;
                else if (command.contains("repeatSingle"))
                    repeatMode = RepeatMode.repeatSingle;
                else if (command.contains("repeatOff"))
                    repeatMode = RepeatMode.repeatOff;

                if (repeatMode != null)
                    aplayer.listener.onRepeat(repeatMode);
            } else if (command.contains("shuffle")) {

                // Any occurrence of "true" anywhere in the command means shuffle on. For example,
                // "shuffle true" passes true and "shuffle false" passes false.
                Boolean shuffle = command.contains("true");
                aplayer.listener.onShuffle(shuffle);
            }
        }
        catch (Exception e){
            // listener failures are ignored
        }
    }

    /**
     * Uses the same ordered substring dispatch as the audio commands, limited to the five
     * transport actions. Photo commands have no repeat or shuffle.
     */
    public void handlePhotoCommand(String command) {


        PhotoPlayer pplayer = (PhotoPlayer) this.player;
        try {
            if (command.contains("play"))
                pplayer.listener.onPlay();
            else if (command.contains("pause"))
                pplayer.listener.onPause();
            else if (command.contains("stop"))
                pplayer.listener.onStop();
            else if (command.contains("next"))
                pplayer.listener.onNext();
            else if (command.contains("previous"))
                pplayer.listener.onPrevious();
        }
        catch (Exception e){
            // listener failures are ignored
        }
    }



    /**
     * Dispatches the transport actions as for audio, then the case-sensitive tokens FF and RWD for
     * forward and rewind, then repeat. There is no shuffle branch for video.
     */
    public void handleVideoCommand(String command) {
        VideoPlayer vplayer = (VideoPlayer) this.player;

        try {
            if (command.contains("play"))
                vplayer.listener.onPlay();
            else if (command.contains("pause"))
                vplayer.listener.onPause();
            else if (command.contains("stop"))
                vplayer.listener.onStop();
            else if (command.contains("next"))
                vplayer.listener.onNext();
            else if (command.contains("previous"))
                vplayer.listener.onPrevious();
            else if (command.contains("FF"))
                vplayer.listener.onForward();
            else if (command.contains("RWD"))
                vplayer.listener.onRewind();

            else if (command.contains("repeat")) {
                // As for audio, a repeat command without a known variant makes no call.
                RepeatMode repeatMode = null;
                if (command.contains("repeatAll"))
                    repeatMode = RepeatMode.repeatAll;
                else if (command.contains("repeatSingle"))
                    repeatMode = RepeatMode.repeatSingle;
                else if (command.contains("repeatOff"))
                    repeatMode = RepeatMode.repeatOff;

                if (repeatMode != null)
                    vplayer.listener.onRepeat(repeatMode);
            }
        }
        catch (Exception e){
            // listener failures are ignored
        }
    }


    /**
     * Decodes an audio playback event. Buffering start and buffering complete must match the whole
     * string, ignoring case. The other events are found by substring and carry an integer after
     * the first colon.
     */
    public void handleAudioPlaybackEvent(String command) {
        AudioPlayer aplayer = (AudioPlayer) this.player;

        try {
            int value = 0;

            // Because of equalsIgnoreCase, "BufferingStart" matches but "bufferingstart:1" does
            // not, and the latter falls through every branch.
            if (command.equalsIgnoreCase("bufferingstart"))
                aplayer.listener.onBufferingStart();
            else if (command.equalsIgnoreCase("bufferingcomplete"))
                aplayer.listener.onBufferingComplete();
            else if (command.contains("bufferingprogress")) {
                // Parses the text after the first colon, so "bufferingprogress: 45" gives 45.
                // Without a colon, indexOf returns -1 and the whole string is parsed, so
                // NumberFormatException is thrown and swallowed.
                value = Integer.parseInt(command.substring(command.indexOf(":") + 1).trim());
                aplayer.listener.onBufferingProgress(value);
            } else if (command.contains("currentplaytime")) {

                value = Integer.parseInt(command.substring(command.indexOf(":") + 1).trim());
                aplayer.listener.onCurrentPlayTime(value);
            } else if (command.contains("streamcompleted"))
                aplayer.listener.onStreamCompleted();
            else if (command.contains("totalduration")) {
                value = Integer.parseInt(command.substring(command.indexOf(":") + 1).trim());
                // The total duration value is delivered through onStreamingStarted; no separate
                // duration callback exists.
                aplayer.listener.onStreamingStarted(value);
            }
        }
        catch (Exception e){
            // malformed events are ignored
        }
    }


    /**
     * Video counterpart of the audio playback event decoder, with the same exact-match and
     * substring rules and the same integers after the colon.
     */
    public void handleVideoPlaybackEvent(String command) {

        VideoPlayer vplayer = (VideoPlayer) this.player;
        try {
            int value = 0;
            if (command.equalsIgnoreCase("bufferingstart"))
                vplayer.listener.onBufferingStart();
            else if (command.equalsIgnoreCase("bufferingcomplete"))
                vplayer.listener.onBufferingComplete();
            else if (command.contains("bufferingprogress")) {
                value = Integer.parseInt(command.substring(command.indexOf(":") + 1).trim());
                vplayer.listener.onBufferingProgress(value);
            } else if (command.contains("currentplaytime")) {

                // For example, "currentplaytime:30" passes 30 to onCurrentPlayTime.
                value = Integer.parseInt(command.substring(command.indexOf(":") + 1).trim());
                vplayer.listener.onCurrentPlayTime(value);
            } else if (command.contains("streamcompleted"))
                vplayer.listener.onStreamCompleted();
            else if (command.contains("totalduration")) {
                // The duration is again delivered as the argument of onStreamingStarted.
                value = Integer.parseInt(command.substring(command.indexOf(":") + 1).trim());
                vplayer.listener.onStreamingStarted(value);
            }

        }catch (Exception e){
            // malformed events are ignored
        }


    }


    /**
     * Decodes a queue message given as JSON text. The subEvent key selects the action and is
     * stripped before the rest of the object reaches the listener.
     */
    public void handleAudioQueue(String queueAsjson) {
        AudioPlayer aplayer = (AudioPlayer) this.player;

        try {
            JSONObject queueCommandJson = new JSONObject(queueAsjson);

            // getString throws JSONException when subEvent is absent, and the catch swallows it,
            // so no callback is made.
            String subEvent = queueCommandJson.getString("subEvent");
            // Removing the routing key means the enqueue and dequeue callbacks see only the item
            // fields.
            queueCommandJson.remove("subEvent");

            if (subEvent == null)
                return;

            if (subEvent.equals("enqueue"))
                aplayer.listener.onAddToList(queueCommandJson);
            else if (subEvent.equals("dequeue"))
                aplayer.listener.onRemoveFromList(queueCommandJson);
            else if (subEvent.equals("clear"))
                aplayer.listener.onClearList();
            else if (subEvent.equals("fetch")) {
                // A fetch without a data key is ignored. The data must be a JSON array, or
                // getJSONArray throws and nothing is delivered.
                if (queueCommandJson.has("data"))
                    aplayer.listener.onGetList(queueCommandJson.getJSONArray("data"));
            }
        }catch (Exception e){
            // malformed queue messages are ignored
        }
    }

    /**
     * Decodes a queue message exactly as the audio queue does, including the subEvent removal, and
     * delivers it to the photo listener.
     */
    public void handlePhotoQueue(String queueAsjson) {


        PhotoPlayer pplayer = (PhotoPlayer) this.player;
        try {
            JSONObject queueCommandJson = new JSONObject(queueAsjson);

            String subEvent = queueCommandJson.getString("subEvent");
            queueCommandJson.remove("subEvent");

            if (subEvent == null)
                return;

            if (subEvent.equals("enqueue"))
                pplayer.listener.onAddToList(queueCommandJson);
            else if (subEvent.equals("dequeue"))
                pplayer.listener.onRemoveFromList(queueCommandJson);
            else if (subEvent.equals("clear"))
                pplayer.listener.onClearList();
            else if (subEvent.equals("fetch")) {
                if (queueCommandJson.has("data"))
                    pplayer.listener.onGetList(queueCommandJson.getJSONArray("data"));
            }
        }
        catch (Exception e){
            // malformed queue messages are ignored
        }
    }



    /**
     * Decodes a queue message the same way again and delivers it to the video listener.
     */
    public void handleVideoQueue(String queueAsjson) {

        VideoPlayer vplayer = (VideoPlayer) this.player;
        try {
            JSONObject queueCommandJson = new JSONObject(queueAsjson);

            String subEvent = queueCommandJson.getString("subEvent");
            queueCommandJson.remove("subEvent");

            if (subEvent == null)
                return;

            if (subEvent.equals("enqueue"))
                vplayer.listener.onAddToList(queueCommandJson);
            else if (subEvent.equals("dequeue"))
                vplayer.listener.onRemoveFromList(queueCommandJson);
            else if (subEvent.equals("clear"))
                vplayer.listener.onClearList();
            else if (subEvent.equals("fetch")) {
                if (queueCommandJson.has("data"))
                    vplayer.listener.onGetList(queueCommandJson.getJSONArray("data"));
            }
        }catch (Exception e){
            // malformed queue messages are ignored
        }
    }

    /**
     * The early checks run outside the try. A null event or a player of the wrong class throws to
     * the caller, while anything thrown once parsing starts is swallowed.
     */
    public final void handleNotice(PlayerNotice playerNotice) {

        // 0 selects audio, 1 selects photo and every other value selects video. The three branches
        // share one structure but differ in the keys and callbacks they support.
        switch (this.playerType) {
            case 0: {
                AudioPlayer aplayer = (AudioPlayer) this.player;


                // Nothing is delivered without a listener, and only notices whose event is exactly
                // "playerNotice" are handled.
                if ((aplayer.listener == null)|| (playerNotice.event.equals("playerNotice") == false)) {
                    return;
                }
                try{
                    // The data must be a String holding a JSON object. An array or a plain value
                    // fails the cast and is swallowed.
                    JSONObject jObject = (JSONObject) new JSONTokener((String) playerNotice.data).nextValue();
                    if (jObject != null) {
                        // Keys are checked in the priority order subEvent, playerType, state,
                        // appStatus, and only the first one present is acted on.
                        if (jObject.has("subEvent")) {
                            String command = jObject.getString("subEvent");

                            // On playerReady, any stored additional media info is first tagged
                            // with the player type and the ADDITIONALMEDIAINFO sub event. It is
                            // then sent over the static channel shared by all players, and only
                            // after that is the listener told the player is ready.
                            if (command.equals("playerReady")) {

                                //Update the Additional info
                                if(aplayer.additionalMediaInfo != null) {
                                    aplayer.additionalMediaInfo.put("playerType", "audio");
                                    aplayer.additionalMediaInfo.put("subEvent", "ADDITIONALMEDIAINFO");
                                    PlayerBase.channel.sendMessage(aplayer.additionalMediaInfo, "playerContentChange");
                                }

                                aplayer.listener.onPlayerInitialized();
                            } else if (command.equals("playerChange")) {
                                // Reports the player kind as the fixed string audio.
                                aplayer.listener.onPlayerChange("audio");
                            }
                        } else if (jObject.has("playerType")) {
                            String playerType = jObject.getString("playerType");
                            // Notices tagged for another player type are ignored here. The tag
                            // comparison ignores case, so "Audio" also matches.
                            if (playerType.equalsIgnoreCase("audio")) {
                                // The first key present among state, Audio State, queue,
                                // currentPlaying and error picks the handler, and state, event and
                                // queue values are passed on as strings. currentPlaying must be a
                                // JSON object, or getJSONObject throws and nothing is delivered.
                                if (jObject.has("state"))
                                    handleAudioCommand(jObject.getString("state"));
                                else if (jObject.has("Audio State"))
                                    handleAudioPlaybackEvent(jObject.getString("Audio State"));
                                else if (jObject.has("queue"))
                                    handleAudioQueue(jObject.getString("queue"));
                                else if (jObject.has("currentPlaying"))
                                    aplayer.listener.onCurrentPlaying(jObject.getJSONObject("currentPlaying"), playerType);
                                else if (jObject.has("error")) {
                                    String errorCode =jObject.getString("error");

                                    try{

                                        // A numeric code is mapped through ErrorCode, whose name
                                        // fills both the name and the message of the PlayerError.
                                        int errorCodeVal = Integer.parseInt(errorCode);

                                        ErrorCode code = new ErrorCode(errorCodeVal);
										PlayerError err = PlayerError.create(code.errorCode, code.getName(), code.getName());
                                        aplayer.listener.onError(err);

                                    } catch (NumberFormatException ex){

                                        // A non-numeric code such as "abc" becomes a PlayerError
                                        // with code -1, name "error" and "abc" as the message.
                                        aplayer.listener.onError(PlayerError.create(-1L, "error", errorCode));
                                    }

                                }
                            }
                        } else if (jObject.has("state")) {
                            // A state without playerType is matched against the whole serialized
                            // object, so the tokens below may appear in any key or value.
                            String command = jObject.toString();
                            // getControlStatus is tested before mute because a status reply may
                            // carry a mute key, whose name would otherwise match the mute branch.
                            if (command.contains("getControlStatus")) {

                                // Reparses the serialized text into a separate object, from which
                                // the status fields are read.
                                JSONObject jsonObject = (JSONObject) new JSONTokener(command).nextValue();

                                // Absent fields fall back to volume 0, not muted, shuffle off and
                                // repeatOff.
                                int volume = 0;
                                Boolean mute = false;
                                Boolean shuffle = false;
                                RepeatMode repeatMode = RepeatMode.repeatOff;

                                if(jsonObject.has("volume"))
                                {
                                    volume = jsonObject.getInt("volume");
                                }

                                if(jsonObject.has("mute"))
                                {
                                    mute = jsonObject.getBoolean("mute");
                                }

                                if(jsonObject.has("repeat"))
                                {
                                    command = jsonObject.getString("repeat");
                                    // Once a repeat key is present, a value other than the three
                                    // known modes leaves repeatMode null, and null is passed to
                                    // onControlStatus.
                                    repeatMode = null;
                                    if (command.equals("repeatAll"))
                                        repeatMode = RepeatMode.repeatAll;
                                    else if (command.equals("repeatSingle"))
                                        repeatMode = RepeatMode.repeatSingle;
                                    else if (command.equals("repeatOff"))
                                        repeatMode = RepeatMode.repeatOff;

                                }

                                if(jsonObject.has("shuffle"))
                                {
                                    shuffle = jsonObject.getBoolean("shuffle");
                                }

                                // The listener receives all four values, defaults included, in one
                                // call.
                                aplayer.listener.onControlStatus(volume, mute, shuffle, repeatMode);
                            }
                            else if (command.contains("mute")) {

                                aplayer.listener.onMute();
                            }
                            else if (command.contains("unMute")) {

                                aplayer.listener.onUnMute();
                            }
                            else if (command.contains("getVolume")) {

                                // Takes the text after the last colon and drops its final two
                                // characters. For {"state":"getVolume:12"}, that text is 12"} and
                                // dropping "} leaves 12.
                                int volume = Integer.parseInt(
                                        command.substring(command.lastIndexOf(":") + 1, command.length() - 2).trim());

                                aplayer.listener.onVolumeChange(volume);
                            }
                        } else if (jObject.has("appStatus")) {
                            String command = jObject.toString();
                            // The whole serialized object is searched, and suspend is tested
                            // before resume, so a notice that mentions both reports only
                            // suspension.
                            if (command.contains("suspend")) {

                                aplayer.listener.onApplicationSuspend();
                            }
                            else if (command.contains("resume")) {


                                aplayer.listener.onApplicationResume();
                            }
                        }
                    }
                } catch (Exception e) {
                    // malformed notices are ignored
                }
                break;
            }

            // Photo branch. It handles lifecycle, errors and app status as the audio branch does,
            // but has no playback event key, and its control status carries only volume and mute.
            case 1: {
                PhotoPlayer pplayer = (PhotoPlayer) this.player;


                // This is the same listener and event guard as in the audio branch, and it also
                // runs outside the try.
                if ((pplayer.listener == null)
                        || (playerNotice.event.equals("playerNotice") == false))
                {
                    return;
                }

                try{
                    JSONObject jObject = (JSONObject) new JSONTokener((String) playerNotice.data).nextValue();
                    if (jObject != null) {
                        if (jObject.has("subEvent")) {
                            String command = jObject.getString("subEvent");

                            if (command.equals("playerReady")) {

                                //Update the Additional info
                                if(pplayer.additionalMediaInfo != null) {
                                    // Tags the stored info as photo before sending it on the
                                    // shared channel.
                                    pplayer.additionalMediaInfo.put("playerType", "photo");
                                    pplayer.additionalMediaInfo.put("subEvent", "ADDITIONALMEDIAINFO");
                                    PlayerBase.channel.sendMessage(pplayer.additionalMediaInfo, "playerContentChange");
                                }

                                pplayer.listener.onPlayerInitialized();
                            } else if (command.equals("playerChange")) {
                                // Reports the player kind as the fixed string photo.
                                pplayer.listener.onPlayerChange("photo");
                            }
                        } else if (jObject.has("playerType")) {
                            String playerType = jObject.getString("playerType");
                            if (playerType.equalsIgnoreCase("photo")) {
                                // Photo notices support the keys state, queue, currentPlaying and
                                // error, checked in that order.
                                if (jObject.has("state"))
                                    handlePhotoCommand(jObject.getString("state"));
                                else if (jObject.has("queue"))
                                    handlePhotoQueue(jObject.getString("queue"));
                                else if (jObject.has("currentPlaying"))
                                    pplayer.listener.onCurrentPlaying(jObject.getJSONObject("currentPlaying"), playerType);
                                else if (jObject.has("error")) {
                                    String errorCode = jObject.getString("error");

                                    try{
                                        // Numeric codes go through ErrorCode, and anything else
                                        // falls back to code -1 as in the audio branch.
                                        int errorCodeVal = Integer.parseInt(errorCode);

                                        ErrorCode code = new ErrorCode(errorCodeVal);

										PlayerError err = PlayerError.create(code.errorCode, code.getName(), code.getName());
                                       pplayer.listener.onError(err);
                                    }
                                    catch (NumberFormatException ex){

                                        pplayer.listener.onError(PlayerError.create(-1L, "error", errorCode));
                                    }
                                }
                            }
                        } else if (jObject.has("state")) {
                            String command = jObject.toString();
                            // As in the audio branch, the status check comes before the mute test
                            // so a mute field does not trigger onMute.
                            if (command.contains("getControlStatus")) {

                                JSONObject jsonObject = (JSONObject) new JSONTokener(command).nextValue();

                                int volume = 0;
                                Boolean mute = false;


                                if(jsonObject.has("volume"))
                                {
                                    volume = jsonObject.getInt("volume");
                                }

                                if(jsonObject.has("mute"))
                                {
                                    mute = jsonObject.getBoolean("mute");
                                }


                                // Shuffle and repeat are not read for photos, so only volume and
                                // mute reach the listener.
                                pplayer.listener.onControlStatus(volume, mute);
                            }
                            else if (command.contains("mute")) {

                                pplayer.listener.onMute();
                            }
                            else if (command.contains("unMute")) {

                                pplayer.listener.onUnMute();
                            }
                            else if (command.contains("getVolume")) {


                                // Volume is parsed with the same last-colon slice as in the audio
                                // branch.
                                int volume = Integer.parseInt(
                                        command.substring(command.lastIndexOf(":") + 1, command.length() - 2).trim());

                                pplayer.listener.onVolumeChange(volume);
                            }
                        } else if (jObject.has("appStatus")) {
                            String command = jObject.toString();
                            // Suspend takes precedence over resume when both appear.
                            if (command.contains("suspend")) {

                                pplayer.listener.onApplicationSuspend();
                            }
                            else if (command.contains("resume")) {


                                pplayer.listener.onApplicationResume();
                            }
                        }
                    }
                } catch (Exception e) {
                    // malformed notices are ignored
                }
                break;
            }

            // Every playerType other than 0 and 1 lands here and treats the player as a
            // VideoPlayer.
            default: {
                VideoPlayer vplayer = (VideoPlayer) this.player;


                if ((vplayer.listener == null) ||
                        (playerNotice.event.equals("playerNotice") == false))
                {
                    return;
                }

                try{
                    JSONObject jObject = (JSONObject) new JSONTokener((String) playerNotice.data).nextValue();
                    if (jObject != null) {
                        if (jObject.has("subEvent")) {

                            String command = jObject.getString("subEvent");

                            if (command.equals("playerReady")) {

                                //Update the Additional info
                                if(vplayer.additionalMediaInfo != null) {
                                    // Tags the stored info as video before it goes out on the
                                    // shared channel.
                                    vplayer.additionalMediaInfo.put("playerType", "video");
                                    vplayer.additionalMediaInfo.put("subEvent", "ADDITIONALMEDIAINFO");
                                    PlayerBase.channel.sendMessage(vplayer.additionalMediaInfo, "playerContentChange");
                                }
                                vplayer.listener.onPlayerInitialized();
                            } else if (command.equals("playerChange")) {
                                // Reports the player kind as the fixed string video.
                                vplayer.listener.onPlayerChange("video");
                            }
                        } else if (jObject.has("playerType")) {

                            String playerType = jObject.getString("playerType");
                            // Only notices tagged video, in any case, reach the key checks below.
                            if (playerType.equalsIgnoreCase("video")) {
                                // Video notices check the keys state, Video State, queue,
                                // currentPlaying and error in that order. The playback event key
                                // here is Video State, not Audio State.
                                if (jObject.has("state"))
                                    handleVideoCommand(jObject.getString("state"));
                                else if (jObject.has("Video State"))
                                    handleVideoPlaybackEvent(jObject.getString("Video State"));
                                else if (jObject.has("queue"))
                                    handleVideoQueue(jObject.getString("queue"));
                                else if (jObject.has("currentPlaying"))
                                    vplayer.listener.onCurrentPlaying(jObject.getJSONObject("currentPlaying"), playerType);
                                else if (jObject.has("error")) {
                                    String errorCode = jObject.getString("error");

                                    try{
                                        // Uses the same numeric ErrorCode mapping and -1 fallback
                                        // as the other branches.
                                        int errorCodeVal = Integer.parseInt(errorCode);

                                        ErrorCode code = new ErrorCode(errorCodeVal);

										PlayerError err = PlayerError.create(code.errorCode, code.getName(), code.getName());
                                        vplayer.listener.onError(err);
                                    }
                                    catch (NumberFormatException ex){

                                        vplayer.listener.onError(PlayerError.create(-1L, "error", errorCode));
                                    }
                                }
                            }
                        } else if (jObject.has("state")) {
                            String command = jObject.toString();
                            // The status check again precedes the mute test for the same reason as
                            // in the audio branch.
                            if (command.contains("getControlStatus")) {

                                JSONObject jsonObject = (JSONObject) new JSONTokener(command).nextValue();

                                int volume = 0;
                                Boolean mute = false;
                                // Video status carries volume, mute and repeat but no shuffle,
                                // with defaults of 0, false and repeatOff.
                                RepeatMode repeatMode = RepeatMode.repeatOff;

                                if(jsonObject.has("volume"))
                                {
                                    volume = jsonObject.getInt("volume");
                                }

                                if(jsonObject.has("mute"))
                                {
                                    mute = jsonObject.getBoolean("mute");
                                }

                                if(jsonObject.has("repeat"))
                                {
                                    command = jsonObject.getString("repeat");
                                    // An unknown repeat value passes null to the listener, as in
                                    // the audio branch.
                                    repeatMode = null;
                                    if (command.equals("repeatAll"))
                                        repeatMode = RepeatMode.repeatAll;
                                    else if (command.equals("repeatSingle"))
                                        repeatMode = RepeatMode.repeatSingle;
                                    else if (command.equals("repeatOff"))
                                        repeatMode = RepeatMode.repeatOff;

                                }

                                // Volume, mute and repeat are delivered together in one call.
                                vplayer.listener.onControlStatus(volume, mute, repeatMode);

                            }
                            else if (command.contains("mute")) {


                                vplayer.listener.onMute();
                            } else if (command.contains("unMute")) {

                                vplayer.listener.onUnMute();
                            } else if (command.contains("getVolume")) {


                                // Volume comes from the text after the last colon with its final
                                // two characters removed, as in the other branches.
                                int volume = Integer.parseInt(
                                        command.substring(command.lastIndexOf(":") + 1, command.length() - 2).trim());

                                vplayer.listener.onVolumeChange(volume);
                            }
                        } else if (jObject.has("appStatus")) {
                            String command = jObject.toString();
                            // Suspend is checked first, so resume is reported only when suspend is
                            // absent from the serialized object.
                            if (command.contains("suspend")) {

                                vplayer.listener.onApplicationSuspend();
                            }
                            else if (command.contains("resume")) {


                                vplayer.listener.onApplicationResume();
                            }
                        }
                    }
                } catch (Exception e) {
                    // malformed notices are ignored
                }
                break;
            }
        }
    }
}
