/*
 * Wraps a login task as a background job that reports its outcome to the listeners and observers
 * held by AbstractJob. submit asks the task to prepare the given text and schedules the result,
 * after stopping an earlier run that has not yet ended; a JobException from preparation becomes an
 * error outcome delivered at once through start. Outcomes from start and cancel both pass through
 * complete, which notifies listeners and, for a non-partial outcome, marks the job finished.
 * User-facing text comes from IdeBundle keys held in a masked string table that the static
 * initializer fills and decodeString unpacks on demand.
 */
package com.c.z.X.job;

import com.c.z.X.idle.ReflectionHelper;
import com.c.z.X.idle.JobException;
import com.c.z.X.idle.Outcome;
import com.c.z.X.idle.LoginTask;
import com.c.z.X.notifications.AccountRecord;
import com.intellij.ide.IdeBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackgroundJob extends AbstractJob {
   /**
    * Task whose name, readiness and prepare step drive the job; whether its name is null decides
    * which message buildMessage produces.
    */
   private final @NotNull LoginTask<AccountRecord> source;
   /**
    * Fixed at construction and read only through isCancelable, where it picks between the two
    * messages for a named source.
    */
   private final boolean cancelable;
   /**
    * When present it is used directly as the detail text of the nameless-source message; when null
    * a bundle message takes its place.
    */
   private final @Nullable String messageKey;

   /**
    * Set only by complete for a non-partial outcome and never reset, so once true isDone keeps
    * returning true even if submit schedules again.
    */
   private boolean finished;
   /**
    * Handle of the most recent scheduled run; null until the first successful schedule, and left
    * unchanged when prepare throws.
    */
   private Future<?> future;

   /**
    * Masked table filled once by the static initializer; decodeString reads it by slot.
    */
   private static final String[] encodedStrings;
   /**
    * Cache parallel to encodedStrings with the same 18 entries; a slot stays null until
    * decodeString first unmasks it.
    */
   private static final String[] decodedStrings;

   // Unpacks the length-prefixed segments of the string table; each segment is masked by a key and a 7-entry pattern.
   static {
      // Sized to 18 to match decodedStrings; count advances once for each segment unpacked.
      String[] strings = new String[18];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // Length of the first segment only; each later length is read from the char that sits just
      // before its segment.
      int segmentLength = '$';
      // Starts at -1 because each pass first increments it past the length char, so the first
      // segment begins at index 0.
      int position = -1;
      int key = 86;
      boolean secondPart = false;

      // Walks two packed strings in turn, each with its own key and its own first segment length.
      while(packedLength > 0) {
         ++position;
         String segment = packed.substring(position, position + segmentLength);
         char[] chars = segment.toCharArray();
         int index = 0;

         do {
            int mask;
            // The mask cycles through seven values by character position, so chars 0 and 7 of a
            // segment share a mask.
            switch(index % 7) {
               case 0:
                  mask = 99;
                  break;
               case 1:
                  mask = 114;
                  break;
               case 2:
                  mask = 107;
                  break;
               case 3:
                  mask = 127;
                  break;
               case 4:
                  mask = 56;
                  break;
               case 5:
                  mask = 91;
                  break;
               default:
                  mask = 57;
            }

            // Each char is XORed with key ^ mask; for example with key 86 and mask 99 the value
            // applied is 86 ^ 99 = 53.
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         // Interned so that equal unpacked strings share one instance.
         strings[count++] = (new String(chars)).intern();
         // Moves to the char after the segment, which holds the next segment's length; the
         // increment at the top of the next pass then steps past it.
         position += segmentLength;
         if (position < packedLength) {
            segmentLength = packed.charAt(position);
            continue;
         }

         // Ends after the second packed string; otherwise the fields below switch to the second
         // string with key 63 and a first length of 17.
         if (secondPart) {
            break;
         }

         packed = "";
         packedLength = packed.length();
         segmentLength = '\u0011';
         position = -1;
         key = 63;
         secondPart = true;
      }

      encodedStrings = strings;
      decodedStrings = new String[18];
   }

   /**
    * Hands the host to AbstractJob and keeps the task and message settings; nothing is scheduled
    * until submit is called.
    */
   public BackgroundJob(DefaultDialogHost host, @NotNull LoginTask<AccountRecord> source, boolean cancelable, @Nullable String messageKey) {
      super(host);
      this.source = source;
      this.cancelable = cancelable;
      this.messageKey = messageKey;
   }

   @Nullable
   public String getSourceName() {
      // Delegates to the task; a null result sends buildMessage down its nameless-source branch.
      return this.source.getName();
   }

   @Override
   protected void start(@NotNull Outcome<AccountRecord> outcome) {
      // Treats an outcome from the base class or from a failed prepare as an ordinary,
      // non-cancelled completion.
      this.complete(outcome, false);
   }

   /**
    * Shared end point for start and cancel; for a non-partial outcome observers receive the
    * finished state before listeners see the result.
    */
   private void complete(@NotNull Outcome<AccountRecord> outcome, boolean cancelled) {
      if (!outcome.isPartial()) {
         this.observers.forEach(observer -> observer.update(Defaults.finishedState()));
      }

      this.listeners.forEach(listener -> {
         // The 64-bit key is passed split into its top 16 bits, next 16 bits and low 32 bits, the
         // same char, char, int layout that cancel reassembles.
         long key = 0x51bc9c7579deL ^ 0x32390565a3fdL;
         listener.onResult((char) (int) (key >>> 48), (char) (int) (key << 16 >>> 48), (int) (key << 32 >>> 32), outcome);
      });
      // A partial outcome stops here, so listeners can get several onResult calls before a single
      // onFinished, and finished stays false.
      if (outcome.isPartial()) {
         return;
      }

      // Set before onFinished so a listener that calls isDone from that callback already sees
      // true.
      this.finished = true;
      this.listeners.forEach(listener -> listener.onFinished(0x449dc8f6620L ^ 0x12acf24aef06L, cancelled));
   }

   @NotNull
   @Nls
   public String buildMessage(long key) {
      String name = this.getSourceName();
      String message;
      if (name == null) {
         String detail;
         if (this.messageKey != null) {
            detail = this.messageKey;
         } else {
            // Fallback detail is a bundle message looked up with no arguments.
            detail = IdeBundle.message(decodeString(353495790 + (char) -24455, -353495790 + -(char) -18861, (int) key), new Object[0]);
         }

         // The nameless message takes three arguments: the detail text and two further strings
         // from the table.
         message = IdeBundle.message(decodeString(353495790 + (char) -24456, 353495790 + (char) -4082, (int) key),
                 new Object[]{detail, decodeString(353495790 + (char) -24457, -353495790 + -(char) -14558, (int) key),
                 decodeString(353495790 + (char) -24458, 353626860 - (char) -4987, (int) key)});
      } else if (this.isCancelable()) {
         // A named, cancelable source gets a message with the name as its only argument.
         message = IdeBundle.message(decodeString(353495790 + (char) -24459, 353495790 + (char) -2228, (int) key),
                 new Object[]{name});
      } else {
         // A named source that cannot be cancelled gets a different message, also with only the
         // name as argument.
         message = IdeBundle.message(decodeString(353495790 + (char) -24460, -353626860 - -(char) -3248, (int) key),
                 new Object[]{name});
      }

      return message;
   }

   public boolean isSourceReady() {
      // Delegates to the task; the job itself keeps no readiness state.
      return this.source.isReady();
   }

   /**
    * Order matters: the old handle is checked and stopped before it is overwritten, otherwise a
    * still-running earlier run would be lost and keep going.
    */
   public void submit(@NotNull String text, long key) {
      try {
         // Derived key handed to schedule; the caller's raw key goes to the reflective lookups
         // instead.
         long scheduleKey = key ^ 0x3ccec0f3fd0dL;
         // A previous run that is still going is stopped through reflectively resolved methods.
         if (this.future != null) {
            Object[] queryArgs = ReflectionHelper.emptyArgs();
            Method query = ReflectionHelper.resolve(6491724049127448062L, key);
            boolean done;
            try {
               // The Boolean result is unboxed; an InvocationTargetException is unwrapped so the
               // outer handler sees the real cause rather than the reflection wrapper.
               done = (Boolean) query.invoke(this.future, queryArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // Only a run that reports not done is stopped, by invoking the second method with a
            // single true argument.
            if (!done) {
               Object[] stopArgs = ReflectionHelper.booleanArgs(true);
               Method stop = ReflectionHelper.resolve(6489833777322781867L, key);
               try {
                  stop.invoke(this.future, stopArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }

         try {
            // prepare runs on the calling thread before scheduling; if it throws JobException the
            // error outcome is completed at once and future keeps its previous handle.
            this.future = this.schedule(scheduleKey, this.source.prepare(text));
         } catch (JobException e) {
            this.start(Outcome.fromError(e));
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public boolean isCancelable() {
      // Also selects the named-source message variant in buildMessage.
      return this.cancelable;
   }

   @Override
   public boolean isDone(long key) {
      // The key is ignored; the result reflects only the finished flag set by complete.
      return this.finished;
   }

   @Override
   public void cancel(char high, char middle, int low) {
      try {
         // Rebuilds the 64-bit key from its three parts; for high 1, middle 2, low 3 it gives
         // 0x0001000200000003. The shift pair on low drops sign extension, so low -1 contributes
         // 0x00000000FFFFFFFF rather than all ones.
         long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
         if (this.future != null) {
            Object[] queryArgs = ReflectionHelper.emptyArgs();
            Method query = ReflectionHelper.resolve(-7752082374638972030L, key);
            boolean done;
            try {
               done = (Boolean) query.invoke(this.future, queryArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            if (!done) {
               Object[] stopArgs = ReflectionHelper.booleanArgs(true);
               Method stop = ReflectionHelper.resolve(-7751631844303559977L, key);
               try {
                  stop.invoke(this.future, stopArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }

         // Completes with the cancelled outcome and cancelled true even when nothing was
         // scheduled; finished becomes true only if that outcome is not partial, and fireCancelled
         // is not called from here.
         this.complete(Outcome.cancelled(), true);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   void fireCancelled(char high, char middle, int low) {
      // Ignores its key parameters and passes this job to each listener's onCancelled.
      this.listeners.forEach(listener -> listener.onCancelled(this, 0x2fd3c2b14095L ^ 0x730bfb71b917L));
   }

   // Decodes an entry of the string table once and caches it.
   private static String decodeString(int index, int seed, int key) {
      // The slot is the low 16 bits of index ^ key ^ 0xffffe903; callers must pass values whose
      // mix lands in 0 to 17, the size of both tables.
      int slot = (index ^ key ^ 0xffffe903) & 0xffff;
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int offset;
         // The low byte of the entry's first masked char selects an offset from a 256-way table,
         // so each entry carries its own offset selector.
         switch (chars[0] & 255) {
            case 0:
               offset = 101;
               break;
            case 1:
               offset = 91;
               break;
            case 2:
               offset = 44;
               break;
            case 3:
               offset = 193;
               break;
            case 4:
               offset = 92;
               break;
            case 5:
               offset = 17;
               break;
            case 6:
               offset = 214;
               break;
            case 7:
               offset = 74;
               break;
            case 8:
               offset = 25;
               break;
            case 9:
               offset = 213;
               break;
            case 10:
               offset = 87;
               break;
            case 11:
               offset = 65;
               break;
            case 12:
               offset = 67;
               break;
            case 13:
               offset = 7;
               break;
            case 14:
               offset = 78;
               break;
            case 15:
               offset = 250;
               break;
            case 16:
               offset = 182;
               break;
            case 17:
               offset = 224;
               break;
            case 18:
               offset = 24;
               break;
            case 19:
               offset = 165;
               break;
            case 20:
               offset = 197;
               break;
            case 21:
               offset = 119;
               break;
            case 22:
               offset = 134;
               break;
            case 23:
               offset = 211;
               break;
            case 24:
               offset = 190;
               break;
            case 25:
               offset = 241;
               break;
            case 26:
               offset = 240;
               break;
            case 27:
               offset = 23;
               break;
            case 28:
               offset = 139;
               break;
            case 29:
               offset = 142;
               break;
            case 30:
               offset = 12;
               break;
            case 31:
               offset = 181;
               break;
            case 32:
               offset = 185;
               break;
            case 33:
               offset = 39;
               break;
            case 34:
               offset = 147;
               break;
            case 35:
               offset = 227;
               break;
            case 36:
               offset = 219;
               break;
            case 37:
               offset = 40;
               break;
            case 38:
               offset = 216;
               break;
            case 39:
               offset = 33;
               break;
            case 40:
               offset = 73;
               break;
            case 41:
               offset = 135;
               break;
            case 42:
               offset = 221;
               break;
            case 43:
               offset = 55;
               break;
            case 44:
               offset = 38;
               break;
            case 45:
               offset = 64;
               break;
            case 46:
               offset = 217;
               break;
            case 47:
               offset = 140;
               break;
            case 48:
               offset = 3;
               break;
            case 49:
               offset = 212;
               break;
            case 50:
               offset = 62;
               break;
            case 51:
               offset = 98;
               break;
            case 52:
               offset = 238;
               break;
            case 53:
               offset = 114;
               break;
            case 54:
               offset = 95;
               break;
            case 55:
               offset = 233;
               break;
            case 56:
               offset = 230;
               break;
            case 57:
               offset = 127;
               break;
            case 58:
               offset = 161;
               break;
            case 59:
               offset = 122;
               break;
            case 60:
               offset = 34;
               break;
            case 61:
               offset = 169;
               break;
            case 62:
               offset = 110;
               break;
            case 63:
               offset = 179;
               break;
            case 64:
               offset = 243;
               break;
            case 65:
               offset = 141;
               break;
            case 66:
               offset = 103;
               break;
            case 67:
               offset = 215;
               break;
            case 68:
               offset = 21;
               break;
            case 69:
               offset = 251;
               break;
            case 70:
               offset = 0;
               break;
            case 71:
               offset = 57;
               break;
            case 72:
               offset = 53;
               break;
            case 73:
               offset = 26;
               break;
            case 74:
               offset = 173;
               break;
            case 75:
               offset = 82;
               break;
            case 76:
               offset = 96;
               break;
            case 77:
               offset = 14;
               break;
            case 78:
               offset = 83;
               break;
            case 79:
               offset = 47;
               break;
            case 80:
               offset = 202;
               break;
            case 81:
               offset = 49;
               break;
            case 82:
               offset = 253;
               break;
            case 83:
               offset = 196;
               break;
            case 84:
               offset = 171;
               break;
            case 85:
               offset = 80;
               break;
            case 86:
               offset = 146;
               break;
            case 87:
               offset = 159;
               break;
            case 88:
               offset = 37;
               break;
            case 89:
               offset = 194;
               break;
            case 90:
               offset = 32;
               break;
            case 91:
               offset = 252;
               break;
            case 92:
               offset = 172;
               break;
            case 93:
               offset = 19;
               break;
            case 94:
               offset = 51;
               break;
            case 95:
               offset = 116;
               break;
            case 96:
               offset = 153;
               break;
            case 97:
               offset = 255;
               break;
            case 98:
               offset = 129;
               break;
            case 99:
               offset = 59;
               break;
            case 100:
               offset = 94;
               break;
            case 101:
               offset = 200;
               break;
            case 102:
               offset = 45;
               break;
            case 103:
               offset = 162;
               break;
            case 104:
               offset = 149;
               break;
            case 105:
               offset = 231;
               break;
            case 106:
               offset = 105;
               break;
            case 107:
               offset = 112;
               break;
            case 108:
               offset = 106;
               break;
            case 109:
               offset = 41;
               break;
            case 110:
               offset = 150;
               break;
            case 111:
               offset = 248;
               break;
            case 112:
               offset = 207;
               break;
            case 113:
               offset = 120;
               break;
            case 114:
               offset = 123;
               break;
            case 115:
               offset = 178;
               break;
            case 116:
               offset = 163;
               break;
            case 117:
               offset = 236;
               break;
            case 118:
               offset = 237;
               break;
            case 119:
               offset = 63;
               break;
            case 120:
               offset = 52;
               break;
            case 121:
               offset = 198;
               break;
            case 122:
               offset = 46;
               break;
            case 123:
               offset = 77;
               break;
            case 124:
               offset = 158;
               break;
            case 125:
               offset = 72;
               break;
            case 126:
               offset = 107;
               break;
            case 127:
               offset = 180;
               break;
            case 128:
               offset = 70;
               break;
            case 129:
               offset = 121;
               break;
            case 130:
               offset = 201;
               break;
            case 131:
               offset = 225;
               break;
            case 132:
               offset = 86;
               break;
            case 133:
               offset = 99;
               break;
            case 134:
               offset = 166;
               break;
            case 135:
               offset = 109;
               break;
            case 136:
               offset = 22;
               break;
            case 137:
               offset = 246;
               break;
            case 138:
               offset = 254;
               break;
            case 139:
               offset = 234;
               break;
            case 140:
               offset = 210;
               break;
            case 141:
               offset = 5;
               break;
            case 142:
               offset = 133;
               break;
            case 143:
               offset = 130;
               break;
            case 144:
               offset = 192;
               break;
            case 145:
               offset = 84;
               break;
            case 146:
               offset = 144;
               break;
            case 147:
               offset = 11;
               break;
            case 148:
               offset = 118;
               break;
            case 149:
               offset = 50;
               break;
            case 150:
               offset = 228;
               break;
            case 151:
               offset = 31;
               break;
            case 152:
               offset = 136;
               break;
            case 153:
               offset = 218;
               break;
            case 154:
               offset = 157;
               break;
            case 155:
               offset = 42;
               break;
            case 156:
               offset = 131;
               break;
            case 157:
               offset = 56;
               break;
            case 158:
               offset = 126;
               break;
            case 159:
               offset = 199;
               break;
            case 160:
               offset = 160;
               break;
            case 161:
               offset = 184;
               break;
            case 162:
               offset = 100;
               break;
            case 163:
               offset = 143;
               break;
            case 164:
               offset = 208;
               break;
            case 165:
               offset = 16;
               break;
            case 166:
               offset = 206;
               break;
            case 167:
               offset = 168;
               break;
            case 168:
               offset = 154;
               break;
            case 169:
               offset = 156;
               break;
            case 170:
               offset = 97;
               break;
            case 171:
               offset = 145;
               break;
            case 172:
               offset = 222;
               break;
            case 173:
               offset = 68;
               break;
            case 174:
               offset = 232;
               break;
            case 175:
               offset = 117;
               break;
            case 176:
               offset = 155;
               break;
            case 177:
               offset = 247;
               break;
            case 178:
               offset = 48;
               break;
            case 179:
               offset = 205;
               break;
            case 180:
               offset = 115;
               break;
            case 181:
               offset = 8;
               break;
            case 182:
               offset = 10;
               break;
            case 183:
               offset = 71;
               break;
            case 184:
               offset = 6;
               break;
            case 185:
               offset = 4;
               break;
            case 186:
               offset = 244;
               break;
            case 187:
               offset = 220;
               break;
            case 188:
               offset = 176;
               break;
            case 189:
               offset = 125;
               break;
            case 190:
               offset = 9;
               break;
            case 191:
               offset = 58;
               break;
            case 192:
               offset = 43;
               break;
            case 193:
               offset = 90;
               break;
            case 194:
               offset = 223;
               break;
            case 195:
               offset = 124;
               break;
            case 196:
               offset = 15;
               break;
            case 197:
               offset = 128;
               break;
            case 198:
               offset = 79;
               break;
            case 199:
               offset = 61;
               break;
            case 200:
               offset = 242;
               break;
            case 201:
               offset = 195;
               break;
            case 202:
               offset = 75;
               break;
            case 203:
               offset = 66;
               break;
            case 204:
               offset = 60;
               break;
            case 205:
               offset = 170;
               break;
            case 206:
               offset = 102;
               break;
            case 207:
               offset = 13;
               break;
            case 208:
               offset = 174;
               break;
            case 209:
               offset = 183;
               break;
            case 210:
               offset = 152;
               break;
            case 211:
               offset = 239;
               break;
            case 212:
               offset = 30;
               break;
            case 213:
               offset = 113;
               break;
            case 214:
               offset = 18;
               break;
            case 215:
               offset = 164;
               break;
            case 216:
               offset = 209;
               break;
            case 217:
               offset = 235;
               break;
            case 218:
               offset = 27;
               break;
            case 219:
               offset = 35;
               break;
            case 220:
               offset = 54;
               break;
            case 221:
               offset = 189;
               break;
            case 222:
               offset = 187;
               break;
            case 223:
               offset = 204;
               break;
            case 224:
               offset = 36;
               break;
            case 225:
               offset = 175;
               break;
            case 226:
               offset = 226;
               break;
            case 227:
               offset = 20;
               break;
            case 228:
               offset = 93;
               break;
            case 229:
               offset = 188;
               break;
            case 230:
               offset = 229;
               break;
            case 231:
               offset = 203;
               break;
            case 232:
               offset = 89;
               break;
            case 233:
               offset = 137;
               break;
            case 234:
               offset = 2;
               break;
            case 235:
               offset = 249;
               break;
            case 236:
               offset = 76;
               break;
            case 237:
               offset = 81;
               break;
            case 238:
               offset = 108;
               break;
            case 239:
               offset = 167;
               break;
            case 240:
               offset = 151;
               break;
            case 241:
               offset = 29;
               break;
            case 242:
               offset = 138;
               break;
            case 243:
               offset = 186;
               break;
            case 244:
               offset = 28;
               break;
            case 245:
               offset = 111;
               break;
            case 246:
               offset = 85;
               break;
            case 247:
               offset = 177;
               break;
            case 248:
               offset = 191;
               break;
            case 249:
               offset = 69;
               break;
            case 250:
               offset = 88;
               break;
            case 251:
               offset = 148;
               break;
            case 252:
               offset = 104;
               break;
            case 253:
               offset = 132;
               break;
            case 254:
               offset = 1;
               break;
            default:
               offset = 245;
         }

         // seed ^ key supplies both starting keys: its low byte for even positions and its second
         // byte for odd positions.
         int mixed = seed ^ key;
         // Subtracting the offset and wrapping keeps the key in 0 to 255; a low byte of 16 with
         // offset 101 gives -85, wrapped to 171.
         int evenKey = (mixed & 0xff) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int i = 0; i < chars.length; ++i) {
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ evenKey);
               // Rotates the 8-bit key right by 3 and XORs in the just-unmasked char, so each key
               // depends on the earlier chars of the same parity; for 171 the rotation alone gives
               // 117.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ oddKey);
               // Odd positions keep their own rolling key, updated the same way as the even one.
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }

         // Cached so later calls for the same slot skip the unmasking; interned like the table
         // entries.
         decodedStrings[slot] = new String(chars).intern();
      }

      return decodedStrings[slot];
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at each call, so a checked throwable passes without a
      // throws clause; the return type only lets callers write throw rethrow(...), as the method
      // never returns normally.
      throw (T) thrown;
   }
}
