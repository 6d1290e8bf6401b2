/*
 * A snake game for MIDP phones. The MIDlet creates one full-screen canvas, and a background thread
 * repaints it continuously. Each paint call both draws and advances one screen, chosen by an
 * integer mode: splash screens, menus, two game variants, pause and confirmation dialogs. Key
 * events only set boolean flags, which the next paint reads and, for one-shot keys, clears, so all
 * game logic runs on the repaint path. The snake is held in parallel coordinate arrays that shift
 * one slot per tick, and food and bonus hits are tested by Euclidean distance. High scores for
 * both variants and two on/off settings persist in record stores, and interface text comes from a
 * binary resource of UTF strings.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet only hosts the canvas; the behaviour lives in the nested Menu class, which calls back
 * into exitApp when its repaint loop ends.
 */
public class Main extends MIDlet implements CommandListener {

    Display display;
    /**
     * Created once on first start and kept across pause and resume, so game state survives a
     * resume.
     */
    Menu menu;

//инициализация игры
    public void startApp() {
        // The null check makes a later startApp after a pause reuse the running canvas instead of
        // starting a second repaint thread; either way the canvas is made current.
        if (menu == null) {
            menu = new Menu(this, this);
            menu.show();
        }
        Display.getDisplay(this).setCurrent(menu);
    }
//событие паузы приложения
    public void pauseApp() {
    }
//событие разрушения приложения
    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
//закрыть приложение
    public void exitApp() {
        // Reached from the canvas thread once its loop stops; destroyApp signals the platform that
        // the MIDlet has ended.
        destroyApp(true);
        notifyDestroyed();
    }
//события активизации интефейсных обьектов
    public void commandAction(Command c, Displayable d) {
    }
//основной клас игры
    public static class Menu extends Canvas implements Runnable {

        /**
         * Back-reference used only to end the MIDlet when the repaint loop stops.
         */
        private final Main owner;
        /**
         * Soft-key captions drawn in the bottom corners after every screen; a screen sets them
         * each frame, and an empty string shows nothing.
         */
        String RButton, LButton;
        /**
         * Current screen id read by paint: 1 and 6 are splash screens, 7 the music prompt, 10 the
         * main menu, 9 the variant menu, 8 settings, 11 high scores, 12 a scrolling text page, 13
         * the exit confirmation, 2 and 3 the endless and level variants, 4 game over, 5 level
         * passed, 14 pause and 15 quit confirmation.
         */
        int GAME_MODE;
        /**
         * Variant to return to from the pause screen, 2 or 3.
         */
        int PREV_GAME_MODE;
        /**
         * Millisecond timestamp shared by the splash screens and the game tick; presses of fire
         * and the soft keys also reset it, so such a press delays the next snake step.
         */
        long timer;
        /**
         * 1-based index of the highlighted menu row; each menu wraps it at its own row count.
         */
        int select;
        /**
         * Set by keyPressed and cleared by keyReleased; menu screens also clear a flag once they
         * act on it so one press acts once, while the game screens leave the left and right flags
         * set so the snake keeps turning while a key is held.
         */
        boolean K_down, K_up, K_left, K_right, K_fire, K_leftbutton, K_rightbutton;
        /**
         * Screen size taken from the clip of the first paint in mode 1; Restart and all layout
         * depend on it, so no game can start before that paint.
         */
        int w,h;
        /**
         * point, point1 and fruits are horizontal strips of 6-pixel-wide frames from which
         * drawCircle cuts one frame.
         */
        Image head,point,point1,fruits,snake,alibom;
        Image bg;
        /**
         * Wrapped lines produced by divStrings for the scrolling screens; ns holds their count.
         */
        String[] bufstr;
        /**
         * FirstPaint asks the scrolling screens to rebuild bufstr once; progress keeps the repaint
         * loop alive; up and down tell whether scrolling is still possible in each direction.
         */
        boolean FirstPaint,drawbg,progress,down,up;
        /**
         * sleep is the pause between repaints in milliseconds, Time_Splash the splash duration, y
         * the scroll offset of text screens, mode the score table index (0 endless, 1 levels) and
         * ns the line count in bufstr.
         */
        int Time_Splash, sleep,y,mode,ns;
        Font mainbutton,softbutton;
        /**
         * countcircle is the snake length and eatcircle the food count toward the next bonus;
         * corner is the heading in degrees and addcorner the turn per tick; xe, ye and etype give
         * food position and frame, xb and yb the bonus position; addbonus is the bonus value still
         * on offer, bonus1 a three-tick counter, speed the tick length in milliseconds.
         */
        int countcircle,eatcircle,corner,addcorner,radius,xe,ye,etype,xb,yb,addbonus,score,speed,level,bonus1;
        /**
         * Segment coordinates with the head at index 0; the capacity of 400 bounds AddCircle.
         */
        int[] xc;
        int[]yc;
        /**
         * Sprite frame per segment, 0 or 1 depending on setting[1].
         */
        int[]ctype;
        /**
         * Two score tables of 11 entries, index 0 for the endless variant and 1 for levels; only
         * the first 10 are shown, and slot 10 receives each new score before sorting.
         */
        int[][] records;
        String[][] recordsname;
        Random rand;
        boolean bonus;
        /**
         * setting[0] gates the music calls, setting[1] selects segment frame 0 instead of 1.
         */
        boolean[] setting;
        String[] strgame;
        DataInputStream di;

//Конструктор        
        public Menu(Main owner,Main listener) {

            // Defaults assigned here are replaced by loadRecords and loadSetting when stored data
            // exists; the string table must be loaded before the first paint, because every screen
            // reads strgame.
            this.owner = owner;
        // LoadData
            LButton="";
            RButton="";
            records = new int[][]{{370, 340, 310, 280, 250, 220, 190, 160, 130, 100, 0}, {370, 340, 310, 280, 250, 220, 190, 160, 130, 100, 0}};
            recordsname = new String[][]{{"BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan"}, {"BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan", "BlackFan"}};
            setting=new boolean[2];
            LoadStrings("ru.lng");
            K_down = false;  //кнопка вниз на сотовом
            K_up = false;  //кнопка вверх на сотовом
            K_left = false;
            K_right = false;
            K_fire = false;
            K_leftbutton = false;
            K_rightbutton = false;
            GAME_MODE=1;  //режим заставки
            select=1;
            drawbg=false;
            // Full-screen mode lets the canvas, measured at the first paint, cover the bottom band
            // where the soft-key captions are drawn.
            setFullScreenMode(true);
            sleep = 1; //треад слип
            Time_Splash=2500; //время экрана заставки
            progress=true;
        //загрузка картинок
            try {
                head=Image.createImage("/logo.png");
                point=Image.createImage("/point.png");
                point1=Image.createImage("/point1.png");
                fruits=Image.createImage("/fruits.png");
                snake=Image.createImage("/snake.png");
                alibom=Image.createImage("/logo1.png");
            } catch (Exception e) {
            } 
            mainbutton=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            softbutton=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
            rand = new Random();
            setting[0]=false;
            setting[1]=true;
            xe=0;
            ye=0;
            etype=0;
            xb=0;
            yb=0;
            y=0;
            // Fixed capacity of 400 segments; AddCircle stops growing the snake at that length.
            xc=new int[400];
            yc=new int[400];
            ctype=new int[400];
            // Starting values: a 30-degree turn per tick, a tick every 100 ms, and radius 3, so
            // each step and each sprite frame is 6 pixels across.
            addcorner=30;
            speed=100;
            radius=3;
            level=1;
            // loadRecords opens Highscores with creation allowed, so on a first run it leaves an
            // empty store and fails; createRecords proceeds only when the store exists and then
            // adds record 1, which saveRecords later overwrites. Settings follow the same order.
            if(!loadRecords()) createRecords();
            if(!loadSetting()) createSetting();
            playerMidi = null;
        }
    //Рестарт игры
        public void Restart(){
            // Puts a fresh snake at the screen centre and clears bonus state. The snake has 10
            // segments when GAME_MODE is 2 and twice the level otherwise, so callers must set
            // GAME_MODE first. All segments are stacked on one point, with the head one diameter
            // to the right. Score, level and turn step are kept, so a level restart carries them
            // over.
            eatcircle=0;
            if(GAME_MODE==2)
                countcircle=10;
            else
                countcircle=level*2;
            // The stacked segments unfold one by one as Move shifts positions down the arrays.
            for(int i=0;i<countcircle;i++){
                xc[i]=w/2;
                yc[i]=h/2;
                if(setting[1])
                    ctype[i]=0;
                else
                    ctype[i]=1;
            }
            xc[0]+=radius*2;
            // Argument 1 places the food, 2 the bonus spot.
            RandomXY(1);
            RandomXY(2);
            addbonus=20;
            corner=0;
            bonus1=0;
            bonus=false;
       }
    //Добавление нового рекорда и сортировка
        public void checkNewHighScore(int id, int new_score) {
            // Places the new score in spare slot 10 under a fixed name, then bubbles it upward.
            // The pass for i=9 walks j from 9 to 0 and swaps whenever the lower slot holds more,
            // so the new entry rises past every smaller score; later passes find the list already
            // sorted. Example with the default table 370, 340, 310, 280, 250: a score of 255 stops
            // at index 4, 250 moves to 5, and the old last entry falls to slot 10, out of view.
            // The comparison is strict, so on a tie the older entry stays above.
            records[id][10] = new_score;
            recordsname[id][10] = "Player";
            for (int i = 9; i >= 0; i--)
                for (int j = i; j >= 0; j--)
                    if (records[id][j] < records[id][j + 1]) {
                        int temp = records[id][j];
                        String temp1 = recordsname[id][j];
                        records[id][j] = records[id][j + 1];
                        recordsname[id][j] = recordsname[id][j + 1];
                        records[id][j + 1] = temp;
                        recordsname[id][j + 1] = temp1;
                }
        }
    //Добавление нового елемента в хвост змейки
        public void AddCircle() {
            // Appends a segment on top of the current tail, so it appears only after the next Move
            // shifts the body; at 400 segments the call does nothing.
            if(countcircle<400){
            xc[countcircle] = xc[countcircle - 1];
            yc[countcircle] = yc[countcircle - 1];
            if(setting[1])
                ctype[countcircle]=0;
            else
                ctype[countcircle]=1;
            countcircle++;
            }
        }
    //Возвращает позитивный результат рандома
        public int Randomize(int num) {
            // Returns a value in 0..num-1; num must be positive, as the remainder by zero throws
            // ArithmeticException.
            return  Math.abs(rand.nextInt()) % num;
        }

    //РандомXY
        public void RandomXY(int who) {
           // Picks a random spot inside the play area for food (1) or bonus (2). x comes from
           // Randomize(w-26), and values below 20 are raised by 20; with w=128, x lands in
           // 20..101, with 20..39 twice as likely. y is offset the same way below the top caption
           // band. If the spot lies within one diameter of any segment, the method calls itself
           // for a new spot.
           switch (who) {
                case 1:
                    xe = Randomize(w - 20 - radius * 2);
                    if (xe < 20) xe += 20;
                    ye = Randomize(h - (softbutton.getHeight()+4) - radius * 2-10);
                    if (ye < softbutton.getHeight()+4+10) ye += softbutton.getHeight()+4+10;
                    // Food frame 0..6 in the fruits strip.
                    etype = Randomize(7);
                    for (int j = 0; j < countcircle; j++) 
                        if (checkRadius(xc[j], yc[j], xe, ye, radius * 2)) RandomXY(1);
                    break;
                case 2: 
                    xb = Randomize(w - 20 - radius * 2);
                    if (xb < 20) xb += 20;
                    yb = Randomize(h - (softbutton.getHeight()+4) - radius * 2-10);
                    if (yb < softbutton.getHeight()+4+10) yb += softbutton.getHeight()+4+10;
                    for (int j = 0; j < countcircle; j++) if (checkRadius(xc[j], yc[j], xb, yb, radius * 2)) RandomXY(2);
                    break;
        }
        }

    //Двигаем змейку на 1 тик 
        public void Move() {                            
            // Shifts every segment into the slot of the one ahead, from tail to head so no
            // position is overwritten before it is copied. The head then moves one diameter (6
            // pixels) along the heading. The int cast truncates toward zero: heading 0 gives +6 in
            // x, 90 gives +6 in y (downward), and 180 gives -6 in x. The heading is never wrapped;
            // cosine and sine treat headings that differ by 360 alike.
            for (int i = countcircle - 1; i > 0; i--) {           
                xc[i] = xc[i - 1];
                yc[i] = yc[i - 1];       
            }
            xc[0] = xc[0] + (int) (radius * 2 * Math.cos(Math.toRadians(corner)));       
            yc[0] = yc[0] + (int) (radius * 2 * Math.sin(Math.toRadians(corner)));
        }   
    // Рисуем обьект
        public void drawCircle(Graphics g,int x,int y,int type,int tile) {
            // Draws one 6-by-6 frame from a sprite strip. The clip limits drawing to the cell at
            // (x, y), and the strip is shifted left by type*6, so type 3 shows strip columns 18 to
            // 23. tile 1 uses point, 2 uses point1 and anything else fruits; the clip is then
            // reset to the full screen.
            if(tile==1){
                g.setClip(x,y,radius*2,radius*2);
                g.drawImage(point,x-type*6,y,Graphics.TOP|Graphics.LEFT);
                g.setClip(0,0,w,h);
            }
            else if(tile==2){
               g.setClip(x,y,radius*2,radius*2);
               g.drawImage(point1,x-type*6,y,Graphics.TOP|Graphics.LEFT);
               g.setClip(0,0,w,h);
            }
            else{ 
                g.setClip(x,y,radius*2,radius*2);
                g.drawImage(fruits,x-type*6,y,Graphics.TOP|Graphics.LEFT);
                g.setClip(0,0,w,h);
            }
        }
    //очищаем экран           
        public void clrscr(Graphics g) {
            // Clears to white, or tiles bg when drawbg is set, and resets the clip, since the
            // previous frame may have left a narrower one.
            if (drawbg)
                drawBackground(g,bg);
            else {
                g.setColor(0xffffff);
                g.fillRect(0, 0, w,h);
            }
            g.setClip(0,0,w,h); 
        }
    //Проверка, что расстояние между точками меньше r
        public boolean checkRadius(int xright, int yright, int xleft, int yleft, int r) {
            // True when the Euclidean distance is strictly less than r; points (0,0) and (3,4) are
            // 5 apart, so r=6 passes and r=5 fails; swapping the two points changes nothing.
            return Math.sqrt((xleft - xright) * (xleft - xright) + (yleft - yright) * (yleft - yright)) < r;
        }
    // Проверка на столкновения
        public void checkCollision(int type) {
            // Runs after each Move; eating food adds two segments, moves the food, adds 5 points
            // and counts toward the bonus.
            if (checkRadius(xe, ye, xc[0], yc[0], radius * 2)) {
                AddCircle();
                AddCircle();
                RandomXY(1);
                score += 5;
                eatcircle++;
                // Every seventh food item turns the bonus on and restarts the count.
                if(eatcircle==7){
                    bonus=true;
                    eatcircle=0;
                }
            }       
            // While the bonus is shown, touching it adds its remaining value. Otherwise the value
            // drops by one every third tick: bonus1 goes 0, 1, 2, and the drop happens on 2. An
            // untouched bonus thus runs from 20 down to 0 in 60 ticks, at least six seconds at 100
            // ms each, and then vanishes. bonus1 also selects the bonus sprite frame.
            if(bonus){
                if(checkRadius(xb, yb, xc[0], yc[0], radius * 2)){
                    RandomXY(2);
                    score+=addbonus;
                    addbonus=20;
                    bonus=false;
                }
                else{
                    if(bonus1==2){
                        addbonus--;
                        if(addbonus<=0){
                            bonus=false;
                            addbonus=20;
                        }
                        bonus1=0;
                    }
                    else    
                        bonus1++;
               }
            }
            // Leaving the framed area ends the game: 4 pixels in from the sides and the small bold
            // font height plus 4 from top and bottom, matching the rectangle drawn by paint.
            if (xc[0] < 4 || xc[0] + radius * 2 > w - 4 || yc[0] < softbutton.getHeight()+4 || yc[0] + radius * 2>h - (softbutton.getHeight()+4)) 
                      GAME_MODE=4;       
            // Self-collision uses a 4-pixel tolerance rather than the 6-pixel diameter, so the
            // segment just behind the head, about one step away, does not count as a hit.
            for (int i = 1; i < countcircle; i++) {
                if (checkRadius(xc[i], yc[i], xc[0], yc[0], radius * 2-2)) {
                     GAME_MODE=4;
                }
            }
        }
    //Завершение игры
        public void GameOver(int id) {  
            // Stores the final score in table id, writes both tables to the record store and
            // resets level, turn step, speed and score for the next game; music stops when
            // setting[0] is on.
            checkNewHighScore(id, score);
            saveRecords();
            level = 1;
            addcorner=30;
            speed=100;
            score = 0;
            if(setting[0])
                stopMidi();
        }
    //переход на новый уровень
        public void LevelUp(){
            // Narrows the turn step by one degree, so level 2 turns 29 degrees per tick; mode 5
            // holds the game until the right soft key is pressed.
            addcorner--;
            timer=System.currentTimeMillis();
            FirstPaint=true;
            level++;
            GAME_MODE=5;
        }
    //обьемный текст
        public void drawStr(Graphics g,String str,int x,int y,int anchor) {
            // Draws the text in black at four 1-pixel offsets and then in white on top, giving an
            // outline readable on any background.
            g.setFont(softbutton);
            g.setColor(0x000000);
                g.drawString(str, x-1,y,anchor);
                g.drawString(str,x,y-1,anchor);
                g.drawString(str,x+1,y,anchor);
                g.drawString(str,x,y+1,anchor);
                g.setColor(0x00FFFFFF);
            g.drawString(str, x,y,anchor);
        }
    //boolean в текстовый вид
        public String BooleanStr(boolean a) {
            // Maps a setting to one of two captions from the string table.
            if (a) return strgame[9];
            return strgame[10];
        }
    //смена настроечных данных
        public boolean ChangeSetting(boolean val) {
            return !val;
        }
    //запуск потока отрисовки
        public void show() {
            // Resets the timer so the first splash lasts its full time, then starts the repaint
            // thread, which runs until progress is cleared.
            timer=System.currentTimeMillis();
            new Thread(this).start();
        }
    //основной цикл перерисовки
        public void run() {
            // repaint only requests a paint; with sleep at 1 ms the loop sets the frame rate,
            // while timer and speed pace the game tick. When the exit confirmation clears
            // progress, the loop ends and the MIDlet is closed from this thread.
            while (progress) {
                repaint();
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {
                }
            }
            owner.exitApp();
        }
    // показ экрана заставки
        
        public void drawLogo(Graphics g,Image logo,int id){
            // Until Time_Splash ms have passed since timer, draws the image centred with no
            // captions. After that it switches to screen id and restarts the timer, so the next
            // screen gets its own full interval; mode 1 leads to 6 and 6 to 7.
            if(System.currentTimeMillis()-timer<Time_Splash){
                RButton="";
                LButton="";
                g.drawImage(logo, w / 2 - logo.getWidth() / 2, h / 2 - logo.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            }
            else{
                GAME_MODE = id;
                timer=System.currentTimeMillis();
            }
        }
    // главный метод отрисовки
        public void paint(Graphics g) {
            // Every screen is handled here: a case clears the frame, sets captions, draws and
            // reacts to key flags, and a screen change made there takes effect on the next
            // repaint. A case must clear the one-shot flags it consumes, or the same press would
            // act again on the next frame.
            switch (GAME_MODE) {
                case 1: //Заставки
                    // The canvas size is sampled only here, on the first splash screen.
                    w=g.getClipWidth();
                    h=g.getClipHeight();
                    clrscr(g);
                    drawLogo(g,alibom,6);
                    break;
                case 2: //Бесконечный режим игры
                    clrscr(g);
                    // Records which score table a later GameOver fills.
                    mode=0;
                    RButton="";
                    LButton =strgame[15];
                    g.setColor(0x000000);
                    g.drawRect(4, softbutton.getHeight()+4, w - 8, h - 2 * (softbutton.getHeight()+4));
                    for (int i = 0; i < countcircle; i++) {           //выводим змейку
                        drawCircle(g, xc[i], yc[i],ctype[i],2);
                    }
                    // Food still at the origin has never been placed, so it is placed now.
                    if(xe==0&&ye==0)
                       RandomXY(1);
                    drawCircle(g, xe, ye,etype,3);//рисуем еду
                    if(bonus){
                       drawCircle(g, xb, yb,bonus1,1);//рисуем бонус
                       drawStr(g, String.valueOf(addbonus),3,3,Graphics.TOP |Graphics.LEFT);
                    }
                    g.setColor(0x000000);
                    drawStr(g, strgame[16] + score,w-3,3,Graphics.TOP |Graphics.RIGHT);                           //вывод счетчика очков               
                    // Steering, Move and collision run only once more than speed ms have passed,
                    // so they happen once per tick although paint runs far more often; a held left
                    // or right key turns by addcorner on each tick.
                    if (System.currentTimeMillis() - timer > speed) {            //поворот и движение змейки
                        if (K_left) {
                            corner -= addcorner;
                        }
                        if (K_right) {
                            corner += addcorner;
                        }
                        Move();
                        checkCollision(0);
                        timer = System.currentTimeMillis();
                    }
                    // The left soft key pauses and remembers the variant for resuming.
                    if(K_leftbutton){
                        PREV_GAME_MODE=2;
                        GAME_MODE=14;
                        K_leftbutton=false;
                    }
                    break;
                case 3: //Режим игры с уровнями
                    clrscr(g);
                    mode=1;
                    RButton="";
                    LButton =strgame[15];
                    g.setColor(0x000000);
                    g.drawRect(4, softbutton.getHeight()+4, w - 8, h - 2 * (softbutton.getHeight()+4));
                    for (int i = 0; i < countcircle; i++) {           //выводим змейку
                        drawCircle(g, xc[i], yc[i],ctype[i],2);
                    }
                    if(xe==0&&ye==0)
                      RandomXY(1);
                    drawCircle(g, xe, ye,etype,3);//рисуем еду
                    if(bonus){
                        drawCircle(g, xb, yb,bonus1,1);//рисуем бонус
                        drawStr(g, String.valueOf(addbonus),w/2,3,Graphics.TOP |Graphics.HCENTER);
                    }
                    g.setColor(0x000000);
                    drawStr(g, strgame[16]+score,w-3,3,Graphics.TOP |Graphics.RIGHT);                           //вывод счетчика очков
                    drawStr(g, strgame[17]+level,3,3,Graphics.TOP |Graphics.LEFT);                           //вывод номера уровня
                    if (System.currentTimeMillis() - timer > speed) {            //поворот и движение змейки
                        if (K_left) {
                            corner -= addcorner;
                        }
                        if (K_right) {
                            corner += addcorner;
                        }
                        Move();
                        checkCollision(1);
                        // The threshold is 100 points per level on the accumulated score: level 1
                        // ends at 100 and level 2 at 200. LevelUp sets GAME_MODE to 5 before
                        // Restart, so Restart takes the level branch and builds level*2 segments,
                        // for example 4 on level 2.
                        if (score / 100 >= level) {
                            LevelUp();
                            Restart();
                        }
                        timer = System.currentTimeMillis();
                    }
                    if(K_leftbutton){
                        PREV_GAME_MODE=3;
                        GAME_MODE=14;
                        K_leftbutton=false;
                    }
                    break;
                case 4: //Конец игры
                    clrscr(g);
                    RButton="";
                    LButton=strgame[12];
                    // Shows the message and final score; the score is recorded only when the left
                    // soft key is pressed.
                    drawStr(g, strgame[29], w / 2, h / 2-1-mainbutton.getHeight(), Graphics.BOTTOM|Graphics.HCENTER);
                    drawStr(g, strgame[16] + score, w / 2, h / 2 + 1 + mainbutton.getHeight(),  Graphics.BOTTOM|Graphics.HCENTER);
                    if(K_leftbutton){
                        // mode selects which table receives the score.
                        GameOver(mode);
                        GAME_MODE=10;
                        select=1;
                        K_leftbutton=false;
                    }
                    break;
                case 5: //переход на новый уровень
                    clrscr(g);
                    RButton=strgame[23];
                    LButton="";
                    drawStr(g, strgame[28] , w / 2, h / 2, Graphics.BOTTOM|Graphics.HCENTER);
                    // The snake was already reset by Restart, so resuming starts the new level.
                    if(K_rightbutton){
                        GAME_MODE=3;
                        K_rightbutton=false;
                    }
                    break;
                case 6: //Заставки
                    clrscr(g);
                    drawLogo(g,head,7);
                    break;
                case 7://Заставка спрашивающая включить ли музыку
                    clrscr(g);
                    RButton=strgame[24];
                    LButton=strgame[25];
                    drawStr(g, strgame[26], w / 2, h / 2, Graphics.BOTTOM|Graphics.HCENTER);
                    // The answer sets setting[0] for this session, replacing any loaded value; it
                    // is written to the store only when the player leaves the settings screen.
                    if(K_rightbutton){
                        K_rightbutton=false;
                        GAME_MODE=10;
                        setting[0]=false;
                    }
                    if(K_leftbutton){
                        K_leftbutton=false;
                        GAME_MODE=10;
                        setting[0]=true;
                    }
                    break;
                case 8: //Меню с настройками
                    clrscr(g);
                    RButton=strgame[11];
                    LButton=strgame[18];
                    // In the menus, rows start at a quarter of the screen height and are font
                    // height plus 2 apart; the selected row is redrawn in white on a black bar.
                    g.drawImage(snake, w / 2 - snake.getWidth() / 2, 3, Graphics.TOP | Graphics.LEFT);
                    g.setFont(mainbutton);
                    for (int i = 0; i < 2; i++) {
                        g.setColor(0x000000);
                        g.drawString(strgame[i + 7]+" "+BooleanStr(setting[i]), 10, h/4 + 1 + i * (mainbutton.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                    }
                    g.setColor(0x000000);
                    for (int i = 0; i < 2; i++) {
                        if (select == i + 1) {
                            g.fillRect(5, h/4 + i * (mainbutton.getHeight() + 2), w - 10, mainbutton.getHeight() + 1);
                            g.setColor(0x00FFFFFF);
                            g.drawString(strgame[i + 7]+" "+BooleanStr(setting[i]),10, h/4 + 1 + i * (mainbutton.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    // Down and up wrap between the two rows.
                    if (K_down) {
                        select++;
                        if (select == 3) {
                            select = 1;
                        }
                        K_down = false;
                    }
                    if (K_up) {
                        select--;
                        if (select == 0) {
                            select = 2;
                        }
                        K_up = false;
                    }
                    // Fire or the right soft key toggles the highlighted setting.
                    if (((K_fire && select == 1)||(K_rightbutton && select == 1))) {
                        setting[0]=ChangeSetting(setting[0]);
                        K_fire = false;
                        K_rightbutton = false;
                    }
                    if (((K_fire && select == 2)||(K_rightbutton && select == 2))) {
                        setting[1]=ChangeSetting(setting[1]);
                        K_fire = false;
                        K_rightbutton = false;
                    }
                     // Leaving writes both settings to the record store.
                     if (K_leftbutton) {
                        GAME_MODE = 9;
                         K_fire = false;
                        K_rightbutton = false;
                        select = 1;
                        saveSetting();
                    }
                    break;
                case 9: //Меню с игрой
                    clrscr(g);                  
                    g.drawImage(snake, w / 2 - snake.getWidth() / 2, 3, Graphics.TOP | Graphics.LEFT);
                    RButton=strgame[13];
                    LButton=strgame[18];
                    g.setFont(mainbutton);
                    for (int i = 0; i < 2; i++) {
                        g.setColor(0x000000);
                        g.drawString(strgame[i + 5], 10, h/4 + 1 + i * (mainbutton.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                    }
                    g.setColor(0x000000);
                    for (int i = 0; i < 2; i++) {
                        if (select == i + 1) {
                            g.fillRect(5, h/4 + i * (mainbutton.getHeight() + 2), w - 10, mainbutton.getHeight() + 1);
                            g.setColor(0x00FFFFFF);
                            g.drawString(strgame[i + 5], 10, h/4 + 1 + i * (mainbutton.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (K_down) {
                        select++;
                        if (select == 3) {
                            select = 1;
                        }
                        K_down = false;
                    }
                    if (K_up) {
                        select--;
                        if (select == 0) {
                            select = 2;
                        }
                        K_up = false;
                    }
                   // Music starts first when enabled. GAME_MODE is set before Restart because
                   // Restart sizes the snake by it, giving 10 segments for the endless variant.
                   if (((K_fire && select == 1)||(K_rightbutton && select == 1))) {
                        if(setting[0])
                            playMidi("/1.mid", 3, true);
                        GAME_MODE = 2;
                        K_fire = false;
                        K_rightbutton = false;
                        select = 1;
                        Restart();
                    }
                    if (((K_fire && select == 2)||(K_rightbutton && select == 2))) {
                        if(setting[0])
                            playMidi("/1.mid", 3, true);
                        GAME_MODE = 3;
                        K_fire = false;
                        K_rightbutton = false;
                        select = 1;
                        Restart();
                    }
                     if (K_leftbutton) {
                        GAME_MODE = 10;
                        K_leftbutton = false;
                    }
                    break;
                case 10: //Главное меню
                    clrscr(g);
                    g.drawImage(snake, w / 2 - snake.getWidth() / 2, 3, Graphics.TOP | Graphics.LEFT);
                    RButton=strgame[13];
                    LButton=strgame[14];
                    g.setFont(mainbutton);
                    // Five rows, so select wraps between 1 and 5.
                    for (int i = 0; i < 5; i++) {
                        g.setColor(0x000000);
                        g.drawString(strgame[i], 10, h/4 + 1 + i * (mainbutton.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                    }
                    g.setColor(0x000000);
                    for (int i = 0; i < 5; i++) {
                        if (select == i + 1) {
                            g.fillRect(5, h/4 + i * (mainbutton.getHeight() + 2), w - 10, mainbutton.getHeight() + 1);
                            g.setColor(0x00FFFFFF);
                            g.drawString(strgame[i],10, h/4 + 1 + i * (mainbutton.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    if (K_down) {
                        select++;
                        if (select == 6) {
                            select = 1;
                        }
                        K_down = false;
                    }
                    if (K_up) {
                        select--;
                        if (select == 0) {
                            select = 5;
                        }
                        K_up = false;
                    }
                    if (((K_fire && select == 1)||(K_rightbutton && select == 1))) {
                        GAME_MODE = 9;
                        K_fire = false;
                        K_rightbutton = false;
                        select = 1;
                    }
                     // The text screens set FirstPaint so their wrapped lines are built once on
                     // entry.
                     if (((K_fire && select == 2)||(K_rightbutton && select == 2))) {
                        GAME_MODE = 11;
                        FirstPaint=true;
                        K_fire = false;
                        K_rightbutton = false;
                        select = 1;
                    }
                    if (((K_fire && select == 3)||(K_rightbutton && select == 3))) {
                        GAME_MODE = 8;
                        K_fire = false;
                        K_rightbutton = false;
                        select = 1;
                    }
                    if (((K_fire && select == 4)||(K_rightbutton && select == 4))) {
                        GAME_MODE = 12;
                        FirstPaint=true;
                        K_fire = false;
                        K_rightbutton = false;
                        select = 1;
                    }
                    // The fifth row and the left soft key both open the exit confirmation.
                    if (((K_fire && select == 5)||(K_rightbutton && select == 5))) {
                        GAME_MODE = 13;
                        K_fire = false;
                        K_rightbutton = false;
                    }
                    if (K_leftbutton) {
                        GAME_MODE = 13;
                        K_leftbutton = false;
                    }
                    
                    break;
                case 11://Меню таблица рекордов
                    clrscr(g);
                    RButton=strgame[20];
                    LButton=strgame[18];
                    // Each frame starts with scrolling allowed both ways, then disables a
                    // direction at its limit. Up stops once y is above 0. Down stops once the text
                    // has moved up by more than ns-1 lines of font height plus 2; with 14 lines
                    // and a 12-pixel font that limit is y < -182. Scrolling moves 2 pixels per
                    // frame while the key is held, since these screens do not clear the flags.
                    down = true;
                    up = true;
                    if(K_leftbutton){
                        GAME_MODE=10;
                        K_leftbutton=false;
                        y=0;
                    }
                    if(K_rightbutton){
                        // Switches between the two tables, 0 to 1 and 1 to 0; the list is rebuilt
                        // and scrolled back to the top.
                        mode=Math.abs(mode-1);
                        K_rightbutton=false;
                        y=0;
                        FirstPaint=true;
                    }
                    if (y > 0)up = false;
                    if (y < -(ns - 1) * (Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() + 2))down = false;
                    if (K_down && down) y -= 2;
                    if (K_up && up) y += 2;
                    g.setColor(0x00FFFFFF);
                    // White text panel; the triangles above and below it are black while scrolling
                    // that way is possible and grey otherwise.
                    g.fillRect(8, 8, w - 16, h-2*(softbutton.getHeight()+2));
                    if (up) g.setColor(0x000000);else g.setColor(0xD4D0C8);
                    g.fillTriangle(w / 2 - 3, 7, w / 2 + 3, 7, w / 2, 2);
                    if (down)g.setColor(0x000000);else g.setColor(0xD4D0C8);
                    g.fillTriangle(w / 2 - 3, h-2*(softbutton.getHeight()+2)+10, w / 2 + 3, h-2*(softbutton.getHeight()+2)+10, w / 2, h-2*(softbutton.getHeight()+2)+15);
                    // Text is clipped to the panel; paint resets the clip at the end.
                    g.setClip(8, 8, w - 16,h-2*(softbutton.getHeight()+2));
                    if(FirstPaint){
                        // Builds a heading and ten numbered lines of rank, name and score,
                        // separated by newlines that divStrings turns into line breaks.
                        String str="";
                        if(mode==0)
                            str=strgame[21];
                        else
                            str=strgame[22];
                        for (int i = 0; i < 10; i++) 
                            str=str+(i+1)+". "+recordsname[mode][i]+" "+records[mode][i]+"\n";
                        divStrings(str,w-20,Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        FirstPaint=false;
                    }
                    drawStrings(g, 12, 12 + y, 0x000000, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                  break;
                case 12://Меню  инфы
                    clrscr(g);
                    RButton="";
                    LButton=strgame[18];
                    down = true;
                    up = true;
                    if(K_leftbutton){
                        GAME_MODE=10;
                        K_leftbutton=false;
                        y=0;
                    }
                    if (y > 0)up = false;
                    if (y < -(ns - 1) * (Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight() + 2))down = false;
                    if (K_down && down) y -= 2;
                    if (K_up && up) y += 2;
                    g.setColor(0x00FFFFFF);
                    g.fillRect(8, 8, w - 16, h-2*(softbutton.getHeight()+2));
                    if (up) g.setColor(0x000000);else g.setColor(0xD4D0C8);
                    g.fillTriangle(w / 2 - 3, 7, w / 2 + 3, 7, w / 2, 2);
                    if (down)g.setColor(0x000000);else g.setColor(0xD4D0C8);
                    g.fillTriangle(w / 2 - 3, h-2*(softbutton.getHeight()+2)+10, w / 2 + 3, h-2*(softbutton.getHeight()+2)+10, w / 2, h-2*(softbutton.getHeight()+2)+15);
                    g.setClip(8, 8, w - 16,h-2*(softbutton.getHeight()+2));
                    if(FirstPaint){
                        // Wraps the text page to the panel width minus margins.
                        divStrings(strgame[19],w-20,Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                        FirstPaint=false;
                    }
                    drawStrings(g, 12, 12 + y, 0x000000, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    break;
                case 13://Спрашиваем - Точно ли хочет игрок выйти???
                    clrscr(g);
                    RButton=strgame[24];                             
                    LButton=strgame[25];
                    drawStr(g, strgame[27], w / 2, h / 2, Graphics.BOTTOM|Graphics.HCENTER);
                        // The right soft key returns to the main menu; the left one clears
                        // progress so the repaint loop ends and the MIDlet exits.
                        if(K_rightbutton){
                        K_rightbutton=false;
                        GAME_MODE=10;
                        select=1;
                    }
                    if (K_leftbutton) {
                        progress = false;
                        K_leftbutton = false;
                    }
                    break;
                case 14://Игра Поставлена на Паузу
                    clrscr(g);                             
                    RButton=strgame[23];
                    LButton=strgame[14];
                    drawStr(g, strgame[15], w / 2, h / 2, Graphics.BOTTOM|Graphics.HCENTER);
                        // Resumes the remembered variant with the snake state untouched.
                        if(K_rightbutton){
                        GAME_MODE=PREV_GAME_MODE;
                        K_rightbutton=false;
                    }
                    if (K_leftbutton) {
                        GAME_MODE=15;
                        K_leftbutton = false;
                    }
                    break;
                case 15://Спрашиваем Точно ли ?
                    clrscr(g);
                    RButton=strgame[24];                             
                    LButton=strgame[25];
                    drawStr(g, strgame[27], w / 2, h / 2, Graphics.BOTTOM|Graphics.HCENTER);
                        if(K_rightbutton){
                        GAME_MODE=14;
                        K_rightbutton=false;
                    }
                    // Confirming records the score as at game over, then returns to the main menu.
                    if (K_leftbutton) {
                        GameOver(mode);
                        GAME_MODE=10;
                        select=1;
                        K_leftbutton=false;
                    }
                    break;
            }
            // Captions are drawn last with the full clip, on top of every screen.
            g.setClip(0,0,w,h);
            drawStr(g, RButton, w - 2, h - 2, Graphics.BOTTOM | Graphics.RIGHT);
            drawStr(g, LButton, 2, h - 2, Graphics.BOTTOM | Graphics.LEFT);
        }
    //Функия разбиения строки
        public void divStrings(String src, int width, Font font) {
            // Wraps src into lines no wider than width. For each line it scans characters until
            // the prefix would exceed width, then backs up to just after the last space; if there
            // is none, it cuts at the overflowing character. A newline also ends a line and is
            // dropped, so "a\n\nb" gives "a", "", "b". The results go to bufstr and ns.
            String dststr;
            String tempstr = "";
            Vector vec = new Vector();
            dststr = src;
            while (dststr.length() > 0) {
                int cutlen = dststr.length();
                for (int i = 0; i < dststr.length(); i++) {
                    if (font.stringWidth(dststr.substring(0, i + 1)) > width) {
                        cutlen = i;
                        while (cutlen > 1 && dststr.charAt(cutlen - 1) != ' ') cutlen--;
                        if (cutlen <= 1) cutlen = i;
                        break;
                    }
                    if (dststr.charAt(i) == '\n') {
                        cutlen = i;
                        break;
                    }
                }
                tempstr = dststr.substring(0, cutlen);
                dststr = dststr.substring(cutlen);
                // Drops the newline that ended the line, so the next line does not start with it.
                if ((dststr.length() > 0) && (dststr.charAt(0) == '\n')) {
                    dststr = dststr.substring(1);
                }
                vec.addElement(tempstr);
            }
            bufstr = new String[vec.size()];
            ns = vec.size();
            vec.copyInto(bufstr);
        }
    //Отрсиовка строки
        public void drawStrings(Graphics g, int x, int y, int clr, Font font) {
            // Lines sit font height plus 2 apart starting at y; only those whose top lies between
            // 0 and the canvas height are drawn, skipping lines scrolled out of view.
            g.setColor(clr);
            g.setFont(font);
            for (int i = 0; i < ns; i++) {
                if (y + i * (font.getHeight() + 2) < getHeight() && y + i * (font.getHeight() + 2) > 0) {
                    g.drawString(bufstr[i], x, y + i * (font.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    // отрсиовываем бекграунд
        public void drawBackground(Graphics g, Image image) {
            // Tiles the image from the top-left corner, column by column: each column goes down
            // until a tile passes h, and columns advance until one passes w, so the last row and
            // column cover the edges.
            int xpos = 0, ypos = 0;
            boolean trigger = true;
            boolean trigger2 = true;
            int imw = image.getWidth();
            int imh = image.getHeight();
            g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
            while (trigger == true) {
                while (trigger2 == true) {
                    ypos = ypos + imh;
                    g.drawImage(image, xpos, ypos, Graphics.TOP | Graphics.LEFT);
                    if (ypos > h) {
                        trigger2 = false;
                    }
                }
                ypos = 0;
                xpos = xpos + imw;
                g.drawImage(image, xpos, ypos, Graphics.TOP | Graphics.LEFT);
                if (xpos > w) {
                    trigger = false;
                }
                trigger2 = true;
            }
        }
    //нажатие на клавишу
        public void keyPressed(int keyCode) {
            // Maps each keypad key and its paired negative key code to one flag; fire and both
            // soft keys also reset timer.
            switch (keyCode) {                   
                case KEY_NUM2:
                case -1:
                    K_up = true;
                    break;
                case KEY_NUM8:
                case -2:
                    K_down = true;
                    break;
                case KEY_NUM4:
                case -3:
                    K_left = true;
                    break;
                case KEY_NUM6:
                case -4:
                    K_right = true;
                    break;
                case KEY_NUM5:
                case -5:
                    K_fire = true;
                    timer = System.currentTimeMillis();
                    break;
                case KEY_POUND:
                case -7:
                    K_rightbutton = true;
                    timer = System.currentTimeMillis();
                    break;
                case KEY_STAR:
                case -6:
                    K_leftbutton = true;
                    timer = System.currentTimeMillis();
                    break;
            }
        }
//событие отдпускание клавишы
        public void keyReleased(int keyCode) {
            // Clears the matching flag on release; a flag already consumed by paint may be false
            // by then.
            switch (keyCode) {
                case KEY_NUM2:
                case -1:
                    K_up = false;
                    break;
                case KEY_NUM8:
                case -2:
                    K_down = false;
                    break;
                case KEY_NUM4:
                case -3:
                    K_left = false;
                    break;
                case KEY_NUM6:
                case -4:
                    K_right = false;
                    break;
                case KEY_NUM5:
                case -5:
                    K_fire = false;
                    break;
                case KEY_POUND:
                case -7:
                    K_rightbutton = false;
                    break;
                case KEY_STAR:
                case -6:
                    K_leftbutton = false;
                    break;
            }
        }
        
        /**
         * Serializes both tables as 11 pairs of UTF name and int score, the endless table first,
         * and adds them as the first record. It returns false without writing when the store does
         * not yet exist; in the constructor, loadRecords has just created it.
         */
        private boolean createRecords(){
            RecordStore rs = null;
            byte[] b = null;
            try {
                rs = RecordStore.openRecordStore("Highscores", false);
            } catch (Exception e) {
                return false;
            }
            System.out.print("create");
            try {
                ByteArrayOutputStream rms = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(rms);
                for (int i=0;i<11;i++){
                    dos.writeUTF(recordsname[0][i]);
                    dos.writeInt(records[0][i]);
                }
                for (int i=0;i<11;i++){
                    dos.writeUTF(recordsname[1][i]);
                    dos.writeInt(records[1][i]);
                }
                b = rms.toByteArray();
                dos.close();
                // Opening again with creation allowed returns the store used for adding.
                rs = RecordStore.openRecordStore("Highscores", true);
                rs.addRecord(b, 0, b.length);
                rs.closeRecordStore();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        
         /**
          * Writes the same layout as createRecords over record 1; if record 1 is absent, setRecord
          * throws and the method returns false.
          */
         private boolean saveRecords(){
            RecordStore rs = null;
            byte[] b = null;
            try {
                ByteArrayOutputStream rms = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(rms);
                for (int i=0;i<11;i++){
                    dos.writeUTF(recordsname[0][i]);
                    dos.writeInt(records[0][i]);
                }
                for (int i=0;i<11;i++){
                    dos.writeUTF(recordsname[1][i]);
                    dos.writeInt(records[1][i]);
                }
                b = rms.toByteArray();
                dos.close();
            } catch (Exception e) {
                return false;
            }
            if (b == null) return false;
            try {
                rs = RecordStore.openRecordStore("Highscores", true);
                rs.setRecord(1, b, 0, b.length);
                rs.closeRecordStore();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        
        /**
         * Opens or creates the store and reads record 1 in the same layout; it returns false on
         * any failure, including a new empty store, and entries read before the failure keep their
         * new values.
         */
        private boolean loadRecords(){
            RecordStore rs = null;
            byte[] b = null;
            try {
                rs = RecordStore.openRecordStore("Highscores", true);
                b = rs.getRecord(1);
                ByteArrayInputStream rms = new ByteArrayInputStream(b);
                    DataInputStream dis = new DataInputStream(rms);
                    for (int i=0;i<11;i++){
                        recordsname[0][i]=dis.readUTF();
                        records[0][i]=dis.readInt();
                    }
                    for (int i=0;i<11;i++){
                        recordsname[1][i]=dis.readUTF();
                        records[1][i]=dis.readInt();
                    }
                rs.closeRecordStore();
                System.out.print("load");
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        
        /**
         * Same pattern for the settings: two booleans, setting[0] then setting[1], added as record
         * 1 of the Setting store when that store exists.
         */
        private boolean createSetting(){
            RecordStore rs = null;
            byte[] b = null;
            try {
                rs = RecordStore.openRecordStore("Setting", false);
            } catch (Exception e) {
                return false;
            }
            System.out.print("create");
            try {
                ByteArrayOutputStream rms = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(rms);
                dos.writeBoolean(setting[0]);
                dos.writeBoolean(setting[1]);
                b = rms.toByteArray();
                dos.close();
                rs = RecordStore.openRecordStore("Setting", true);
                rs.addRecord(b, 0, b.length);
                rs.closeRecordStore();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        
        /**
         * Overwrites record 1 of the Setting store with the current flags; returns false if
         * writing fails.
         */
        private boolean saveSetting(){
            RecordStore rs = null;
            byte[] b = null;
            try {
                ByteArrayOutputStream rms = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(rms);
                dos.writeBoolean(setting[0]);
                dos.writeBoolean(setting[1]);
                b = rms.toByteArray();
                dos.close();
            } catch (Exception e) {
                return false;
            }
            if (b == null) return false;
            try {
                rs = RecordStore.openRecordStore("Setting", true);
                rs.setRecord(1, b, 0, b.length);
                rs.closeRecordStore();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        
        /**
         * Reads two booleans from record 1; it returns false when the store is empty or
         * unreadable, which makes the constructor call createSetting.
         */
        private boolean loadSetting(){
            RecordStore rs = null;
            byte[] b = null;
            try {
                rs = RecordStore.openRecordStore("Setting", true);
                b = rs.getRecord(1);

                ByteArrayInputStream rms = new ByteArrayInputStream(b);
                    DataInputStream dis = new DataInputStream(rms);
                    setting[0]=dis.readBoolean();
                    setting[1]=dis.readBoolean();

                rs.closeRecordStore();
                System.out.print("load");
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        
        /**
         * Reads an int count followed by that many UTF strings from the named resource into
         * strgame. Errors are ignored, so a missing resource leaves strgame unset or partly
         * filled.
         */
        public void LoadStrings(String filename) {
        try {
            di = new DataInputStream(this.getClass().getResourceAsStream("/"+filename));
            strgame=new String[di.readInt()];
            for(int i=0;i<strgame.length;i++)
                strgame[i]=di.readUTF();
            di.close();
        } catch (Exception e) {
            }
        }
//музыкальное сопровождение
        private Player playerMidi;
        /**
         * Stops any current track, then creates a MIDI player from a resource. It loops
         * indefinitely when loop is true (count -1) and otherwise plays once. It realizes the
         * player so controls are available, sets the volume to vol*25 on the 0..100 scale (3 gives
         * 75), then prefetches and starts. Failures are ignored and leave no music playing.
         */
        private final void playMidi(String path, int vol, boolean loop) {
        stopMidi();
        try {
                playerMidi = Manager.createPlayer(
                                                this.getClass().getResourceAsStream(path), "audio/midi");
                playerMidi.setLoopCount(loop ? -1 : 1);
                playerMidi.realize();
                try {
                        // The volume control is optional, so its absence or failure does not stop
                        // playback.
                        VolumeControl vc = (VolumeControl) playerMidi
                                        .getControl("VolumeControl");
                        if (vc != null) {
                                vc.setLevel(vol * 25);
                        }
                }
                catch (Exception e) {
                }
                playerMidi.prefetch();
                playerMidi.start();
        }
        catch (Exception e) {
        }
}
//остановить музыку
        private final void stopMidi() {
        // Stops, frees and closes the player, ignoring errors, and drops the reference so playMidi
        // can create a new one.
        if (playerMidi != null) {
                try {
                        playerMidi.stop();
                        playerMidi.deallocate();
                        playerMidi.close();
                }
                catch (Exception e) {
                }
                playerMidi = null;
        }
}
    }
}
