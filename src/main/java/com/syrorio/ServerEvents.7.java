package com.syrorio;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerEvents {

    private static final Block[] BUILDING_WOOD;
    private static final Block[] BUILDING_LOG;
    private static final Block[] BUILDING_STONE;
    private final Random rng = new Random();

    private void buildBeautifulCastle(ServerLevel level,BlockPos base,int islandR){
        Block mainWall=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block accent=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block roofBlock=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block floorBlock=BUILDING_WOOD[rng.nextInt(BUILDING_WOOD.length)];
        int W=12,D=10,H=8;
        int sx=-W/2,sz=-D/2;
        for(int x=sx+1;x<sx+W;x++)for(int z=sz+1;z<sz+D;z++)
            safeSetBlock(level,base.m_7918_(x,1,z),floorBlock);
        for(int y=2;y<=H;y++){
            for(int x=sx;x<=sx+W;x++){
                setWallBlock(level,base.m_7918_(x,y,sz),mainWall,accent,x,y);
                setWallBlock(level,base.m_7918_(x,y,sz+D),mainWall,accent,x,y);
            }
            for(int z=sz+1;z<sz+D;z++){
                setWallBlock(level,base.m_7918_(sx,y,z),mainWall,accent,z,y);
                setWallBlock(level,base.m_7918_(sx+W,y,z),mainWall,accent,z,y);
            }
        }
        for(int x=sx;x<=sx+W;x+=2){
            safeSetBlock(level,base.m_7918_(x,H+1,sz),mainWall);
            safeSetBlock(level,base.m_7918_(x,H+1,sz+D),mainWall);
        }
        for(int z=sz;z<=sz+D;z+=2){
            safeSetBlock(level,base.m_7918_(sx,H+1,z),mainWall);
            safeSetBlock(level,base.m_7918_(sx+W,H+1,z),mainWall);
        }
        // The corner towers sit one block outside each wall corner, so the 2-radius tower shell
        // overlaps the castle's corner columns.
        int[][] corners={{sx-1,sz-1},{sx+W+1,sz-1},{sx-1,sz+D+1},{sx+W+1,sz+D+1}};
        for(int[] c:corners)
            buildCornerTower(level,base.m_7918_(c[0],0,c[1]),2,H+5,mainWall,accent,roofBlock);
        // gx is the middle of the north wall; with W=12 it lands at x=0.
        int gx=sx+W/2;
        level.m_7731_(base.m_7918_(gx-1,2,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx,  2,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx+1,2,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx-1,3,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx,  3,sz),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx+1,3,sz),Blocks.f_50016_.m_49966_(),3);
        safeSetBlock(level,base.m_7918_(gx,4,sz),accent);
        // The three ground-level gate cells are cleared with air and then refilled with the block
        // used here, so only the row at y=2 ends up filled while y=3 stays open.
        level.m_7731_(base.m_7918_(gx-1,2,sz),Blocks.f_50183_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx,  2,sz),Blocks.f_50183_.m_49966_(),3);
        level.m_7731_(base.m_7918_(gx+1,2,sz),Blocks.f_50183_.m_49966_(),3);
        // A central keep tower with radius 3 stands at the castle's origin, inside the courtyard,
        // with the accent and wall blocks swapped.
        buildCornerTower(level,base.m_7918_(0,0,0),3,H+8,accent,mainWall,roofBlock);
        for(int x=sx+2;x<sx+W;x+=3){
            level.m_7731_(base.m_7918_(x,5,sz),Blocks.f_50058_.m_49966_(),3);
            level.m_7731_(base.m_7918_(x,5,sz+D),Blocks.f_50058_.m_49966_(),3);
        }
        for(int z=sz+2;z<sz+D;z+=3){
            level.m_7731_(base.m_7918_(sx,5,z),Blocks.f_50058_.m_49966_(),3);
            level.m_7731_(base.m_7918_(sx+W,5,z),Blocks.f_50058_.m_49966_(),3);
        }
        level.m_7731_(base.m_7918_(gx,2,sz+1),Blocks.f_50081_.m_49966_(),3);
        level.m_7731_(base.m_7918_(0,H+10,0),Blocks.f_50681_.m_49966_(),3);
        for(int[] c:corners)
            level.m_7731_(base.m_7918_(c[0],H+7,c[1]),Blocks.f_50681_.m_49966_(),3);
        // Treasure chest
        placeTreasureChest(level,base.m_7918_(1,1,1));
    }

    private void buildCornerTower(ServerLevel level,BlockPos center,int r,int height,Block wall,Block accent,Block roof){
        for(int y=1;y<=height;y++)for(int x=-r;x<=r;x++)for(int z=-r;z<=r;z++){
            boolean isEdge=x==-r||x==r||z==-r||z==r;
            if(isEdge){boolean isCorner=(x==-r||x==r)&&(z==-r||z==r);
                safeSetBlock(level,center.m_7918_(x,y,z),isCorner||y%5==0?accent:wall);}
        }
        for(int y=0;y<=r+2;y++){
            // The roof cone shrinks by one each layer starting from r+1 and is clamped at 0, so
            // its top layers are a single block.
            int rr=r+1-y;if(rr<0)rr=0;
            for(int x=-rr;x<=rr;x++)for(int z=-rr;z<=rr;z++)
                if(Math.sqrt(x*x+z*z)<=rr)safeSetBlock(level,center.m_7918_(x,height+1+y,z),roof);
        }
        for(int x=-r-1;x<=r+1;x+=2){safeSetBlock(level,center.m_7918_(x,height+1,-r-1),wall);
            safeSetBlock(level,center.m_7918_(x,height+1,r+1),wall);}
        for(int z=-r-1;z<=r+1;z+=2){safeSetBlock(level,center.m_7918_(-r-1,height+1,z),wall);
            safeSetBlock(level,center.m_7918_(r+1,height+1,z),wall);}
        level.m_7731_(center.m_7918_(0,height+r+4,0),Blocks.f_50681_.m_49966_(),3);
    }

    private void setWallBlock(ServerLevel level,BlockPos pos,Block main,Block accent,int coord,int y){
        // Every fourth column along a wall, and the whole bottom row at y=2, use the accent block.
        safeSetBlock(level,pos,(coord%4==0||y==2)?accent:main);
    }

    private void buildBeautifulCottage(ServerLevel level,BlockPos base,int islandR){
        Block log=BUILDING_LOG[rng.nextInt(BUILDING_LOG.length)];
        Block plank=BUILDING_WOOD[rng.nextInt(BUILDING_WOOD.length)];
        Block stone=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        int W=7,D=6,H=4;int sx=-W/2,sz=-D/2;
        for(int x=sx;x<=sx+W;x++)for(int z=sz;z<=sz+D;z++)safeSetBlock(level,base.m_7918_(x,1,z),stone);
        for(int x=sx+1;x<sx+W;x++)for(int z=sz+1;z<sz+D;z++)safeSetBlock(level,base.m_7918_(x,2,z),plank);
        for(int y=3;y<=3+H;y++)for(int x=sx;x<=sx+W;x++)for(int z=sz;z<=sz+D;z++){
            boolean isEdge=x==sx||x==sx+W||z==sz||z==sz+D;
            if(isEdge){boolean isCorner=(x==sx||x==sx+W)&&(z==sz||z==sz+D);
                safeSetBlock(level,base.m_7918_(x,y,z),isCorner?log:(y%2==0?log:plank));}
        }
        int roofY=3+H+1;
        // Each layer steps the two roof slopes one block inward and one block up, and each side
        // stops at the centre line, x = sx+W/2.
        for(int layer=0;layer<=W/2+1;layer++)for(int z=sz-1;z<=sz+D+1;z++){
            if(sx+layer<=sx+W/2)safeSetBlock(level,base.m_7918_(sx+layer,roofY+layer,z),log);
            if(sx+W-layer>=sx+W/2)safeSetBlock(level,base.m_7918_(sx+W-layer,roofY+layer,z),log);
        }
        // The ridge row closes the roof at x=0 and overhangs by one block at both gable ends.
        for(int z=sz-1;z<=sz+D+1;z++)safeSetBlock(level,base.m_7918_(0,roofY+W/2+1,z),log);
        level.m_7731_(base.m_7918_(sx,  3,0),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx,  4,0),Blocks.f_50016_.m_49966_(),3);
        // The door is written as two halves after the gap is cleared with air, the LOWER half at
        // y=3 and the UPPER half at y=4; each half is set separately with flag 3.
        level.m_7731_(base.m_7918_(sx,  3,0),Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_,DoubleBlockHalf.LOWER),3);
        level.m_7731_(base.m_7918_(sx,  4,0),Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_,DoubleBlockHalf.UPPER),3);
        level.m_7731_(base.m_7918_(sx,  5,-1),Blocks.f_50058_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx,  5,1), Blocks.f_50058_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx+W,5,-1),Blocks.f_50058_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx+W,5,1), Blocks.f_50058_.m_49966_(),3);
        // This column runs from the floor up past the roof peak, and the block placed at its top
        // on the next line replaces its highest cell.
        for(int y=3;y<=roofY+W/2+3;y++)level.m_7731_(base.m_7918_(sx+W-1,y,sz+1),Blocks.f_50076_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx+W-1,roofY+W/2+3,sz+1),Blocks.f_50683_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx,5,0),Blocks.f_50681_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx-1,5,-1),Blocks.f_50116_.m_49966_(),3);
        level.m_7731_(base.m_7918_(sx-1,5,1), Blocks.f_50111_.m_49966_(),3);
        placeTreasureChest(level,base.m_7918_(sx+1,2,sz+1));
    }

    private void buildBeautifulTower(ServerLevel level,BlockPos base,int islandR){
        Block wall=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block accent=BUILDING_STONE[rng.nextInt(BUILDING_STONE.length)];
        Block wood=BUILDING_WOOD[rng.nextInt(BUILDING_WOOD.length)];
        int r=3,h=14+rng.nextInt(6);
        for(int x=-r-1;x<=r+1;x++)for(int z=-r-1;z<=r+1;z++){
            if(Math.sqrt(x*x+z*z)<=r+1)safeSetBlock(level,base.m_7918_(x,1,z),accent);
        }
        for(int y=2;y<=h;y++){
            for(int x=-r;x<=r;x++)for(int z=-r;z<=r;z++){
                double dist=Math.sqrt(x*x+z*z);
                // Only cells at a distance between r-0.6 and r+0.1 from the axis count as wall,
                // which gives a one-block-thick round shell.
                boolean isWall=dist>=r-0.6&&dist<=r+0.1;
                if(isWall)safeSetBlock(level,base.m_7918_(x,y,z),y%4==0?accent:wall);
            }
        }
        int midH=h/2;
        for(int x=-r-1;x<=r+1;x++)for(int z=-r-1;z<=r+1;z++){
            if(Math.sqrt(x*x+z*z)>=r&&Math.sqrt(x*x+z*z)<=r+1.5)
                safeSetBlock(level,base.m_7918_(x,midH,z),wood);
        }
        for(int x=-r-1;x<=r+1;x++)for(int z=-r-1;z<=r+1;z++){
            if(Math.sqrt(x*x+z*z)>=r+0.8&&Math.sqrt(x*x+z*z)<=r+1.5)
                level.m_7731_(base.m_7918_(x,midH+1,z),Blocks.f_50132_.m_49966_(),3);
        }
        for(int y=4;y<h;y+=3){
            level.m_7731_(base.m_7918_(-r,y,0),Blocks.f_50185_.m_49966_(),3);
            level.m_7731_(base.m_7918_(r,y,0),Blocks.f_50185_.m_49966_(),3);
            level.m_7731_(base.m_7918_(0,y,-r),Blocks.f_50185_.m_49966_(),3);
            level.m_7731_(base.m_7918_(0,y,r),Blocks.f_50185_.m_49966_(),3);
        }
        for(int x=-r-1;x<=r+1;x++)for(int z=-r-1;z<=r+1;z++){
            double dist=Math.sqrt(x*x+z*z);
            if(dist>=r-0.5&&dist<=r+1.2)safeSetBlock(level,base.m_7918_(x,h+1,z),wall);
            // Every other ring cell, those where x+z is even, gets a second block, which makes
            // crenellations; with negative coordinates the remainder is -1 or 0, so it's the same
            // set.
            if(dist>=r-0.5&&dist<=r+1.2&&(x+z)%2==0)safeSetBlock(level,base.m_7918_(x,h+2,z),wall);
        }
        for(int y=0;y<=r+3;y++){
            // The spire radius starts at r+2 and shrinks by one per layer; the loop stops once it
            // drops below 0.
            int rr=r-y+2;if(rr<0)break;
            for(int x=-rr;x<=rr;x++)for(int z=-rr;z<=rr;z++)
                if(Math.sqrt(x*x+z*z)<=rr)safeSetBlock(level,base.m_7918_(x,h+3+y,z),accent);
        }
        level.m_7731_(base.m_7918_(0,h+r+5,0),Blocks.f_50681_.m_49966_(),3);
        level.m_7731_(base.m_7918_(0,h+r+4,0),Blocks.f_50184_.m_49966_(),3);
        level.m_7731_(base.m_7918_(-r,2,0),Blocks.f_50016_.m_49966_(),3);
        level.m_7731_(base.m_7918_(-r,3,0),Blocks.f_50016_.m_49966_(),3);
        // As in the cottage, the two door cells at y=2 and y=3 of the west wall are first cleared
        // to air and then set as the LOWER and UPPER door halves.
        level.m_7731_(base.m_7918_(-r,2,0),Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_,DoubleBlockHalf.LOWER),3);
        level.m_7731_(base.m_7918_(-r,3,0),Blocks.f_50154_.m_49966_().m_61124_(BlockStateProperties.f_61401_,DoubleBlockHalf.UPPER),3);
        level.m_7731_(base.m_7918_(-r-1,2,0),Blocks.f_50081_.m_49966_(),3);
        level.m_7731_(base.m_7918_(-r-1,3,0),Blocks.f_50081_.m_49966_(),3);
        placeTreasureChest(level,base.m_7918_(1,2,0));
    }

    // ── TREASURE CHEST ────────────────────────────────────────────────────────

    private static final String[][] TREASURE_LOOT_COMMON;

    private static final String[][] TREASURE_LOOT_RARE;

    private static final String[][] TREASURE_LOOT_EPIC;

    private void placeTreasureChest(ServerLevel level, BlockPos pos) {
        try{
            safeSetBlock(level, pos, Blocks.f_50087_);
            BlockEntity be = level.m_7702_(pos);
            // The chest block entity has to exist right after the block is placed; if it doesn't,
            // the method returns without adding loot.
            if(!(be instanceof ChestBlockEntity chest)) return;
            // Randomly pick loot table weighted by rarity
            int roll = rng.nextInt(100);
            String[][] pool;
            // A roll of 0–59 picks common, 60–89 rare and 90–99 epic, which gives odds of 60%, 30%
            // and 10%.
            if(roll < 60) pool = TREASURE_LOOT_COMMON;
            else if(roll < 90) pool = TREASURE_LOOT_RARE;
            else pool = TREASURE_LOOT_EPIC;
            String[] loot = pool[rng.nextInt(pool.length)];
            for(String itemId : loot){
                Item item =
                    ForgeRegistries.ITEMS.getValue(
                        new ResourceLocation(itemId));
                // Ids that aren't in the item registry are skipped, so a loot entry may place
                // fewer stacks than it lists.
                if(item != null && item != Items.f_41852_){
                    // The count runs from 1 up to the smaller of 8 and the item's max stack size,
                    // so an item with stack size 16 yields 1 to 8; items that don't stack always
                    // get exactly 1.
                    int count = 1 + rng.nextInt(item.m_41459_()>1 ? Math.min(8,item.m_41459_()) : 1);
                    // Slots are picked at random out of 27, so two items in one loot entry can
                    // land in the same slot, and the later one replaces the earlier.
                    int slot  = rng.nextInt(27);
                    chest.m_6836_(slot, new ItemStack(item, count));
                }
            }
            chest.m_6596_();
        } catch(Exception ex){
            SDVGMod.LOGGER.warn("[SDVG] Failed to place treasure chest: "+ex.getMessage());
        }
    }

    // ─── Find ground ───────────────────────────────────────────────────────────

    private BlockPos findGround(ServerLevel level,BlockPos pos){
        // The scan starts 30 blocks above pos, capped one block below the build height limit, and
        // walks down looking for a solid block with air above it.
        int startY=Math.min(level.m_151558_()-1,pos.m_123342_()+30);
        for(int y=startY;y>level.m_141937_();y--){
            BlockPos p=new BlockPos(pos.m_123341_(),y,pos.m_123343_());
            if(!level.m_8055_(p).m_60795_()&&level.m_8055_(p.m_7494_()).m_60795_())
                return p.m_7494_();
        }
        // If no such surface turns up above the minimum build height, the original position is
        // returned unchanged.
        return pos;
    }

    // ── DAY WALKERS ──────────────────────────────────────────────────────────

    private void startDayWalkers(ServerLevel level,ServerPlayer player){
        // While the event is running, or during its cooldown, a trigger only spawns a monster and
        // doesn't restart the timer.
        if(SDVGMod.dayWalkersActive){ spawnMonster(level,player); return; }
        if(SDVGMod.dayWalkersCooldown>0){
            // The cooldown is counted in ticks, 1200 to a minute, and is rounded up, so 1300 ticks
            // shows as 2 minutes.
            int mins=(int)Math.ceil(SDVGMod.dayWalkersCooldown/1200.0);
            broadcast(level,"§7☀ Дневные монстры на перерыве ещё §f"+mins+" мин§7. Другой ивент...");
            spawnMonster(level,player); return;
        }
        SDVGMod.dayWalkersActive=true;
        // 24000 ticks comes to the 20 minutes given in the broadcast.
        SDVGMod.dayWalkersTicksLeft=24000;
        broadcast(level,"§6☀ ИВЕНТ: §cДНЕВНЫЕ МОНСТРЫ! §f20 минут — монстры не горят на солнце!");
        syncAll();
        spawnMonster(level,player);
    }

    // ── SPIN ─────────────────────────────────────────────────────────────────

    private void startSpin(ServerLevel level,ServerPlayer player){
        if(SDVGMod.spinActive){ spawnMonster(level,player); return; }
        SDVGMod.spinActive=true;
        // 2400 ticks comes to the 2 minutes given in the broadcast.
        SDVGMod.spinTicksLeft=2400;
        syncClub();
        broadcast(level,"§d🌀 ИВЕНТ: §5КЛУБ! §f2 минуты — мобы кружатся и прыгают, день и ночь меняются!");
        // Apply an effect to nearby mobs
        List<Mob> nearby=new ArrayList<>(level.m_45976_(Mob.class,
            new AABB(player.m_20183_().m_7918_(-64,-32,-64),
                     player.m_20183_().m_7918_(64,32,64))));
        // The effect lasts 200 ticks (10 seconds) at amplifier 2 and only reaches mobs within 64
        // blocks horizontally and 32 vertically of the player at the moment the event starts.
        for(Mob mob:nearby)
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19604_,200,2,false,false));
    }

}
